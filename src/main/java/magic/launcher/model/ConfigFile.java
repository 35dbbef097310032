/*
 * Parses and prints a section-based text format. A line "[Name]" opens a section, and the lines
 * that follow belong to it until the next header. Every line is trimmed first, and blank lines and
 * lines starting with # are skipped. Lookups go by section name and return that section's lines as
 * values, with the first line serving as the single value. toString writes the same shape back, so
 * parse can read it again, but comments are lost.
 */
package magic.launcher.model;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import magic.launcher.LauncherUtils;

/**
 * A ConfigFile is a collection of ConfigSections
 */

public final class ConfigFile {
    public static ConfigFile parse(final String string) throws IOException {
        final BufferedReader reader = new BufferedReader(new CharArrayReader(string.toCharArray()));
        ConfigSection section = null;
        final List sections = new ArrayList();

        while (true) {
            String line = reader.readLine();

            if (line == null) {
                break; // end of stream
            }

            line = line.trim();

            // Because trimming happens first, a line of spaces or an indented "#" comment is
            // dropped too.
            if (line.length() <= 0 || line.startsWith("#")) {
                continue;
            }

            // "[Mods]" gives a section named Mods and "[]" gives one with an empty name. A line
            // such as "[Mods" is not a header and is treated as a value line.
            if (line.startsWith("[") && line.endsWith("]")) {
                final String name = line.substring(1, line.length() - 1);
                section = new ConfigSection(name);
                sections.add(section);
            } else if (section != null) {
                section.addLine(line);
            }
        }

        final ConfigSection[] sectionarray = (ConfigSection[]) sections.toArray(new ConfigSection[sections.size()]);
        return new ConfigFile(sectionarray);
    }

    public final String[] getValues(final String key) {
        // A missing section gives an empty array, so callers can loop over the result without a
        // null check.
        final ConfigSection section = findSection(key);

        if (section == null) {
            return new String[0];
        }

        // Returns the section's own array, not a copy.
        return section.getLines();
    }

    public final String getValue(final String key) {
        final String[] values = getValues(key);
        if (values == null) {
            return null;
        }

        if (values.length <= 0) {
            return null;
        }

        // If section Mods holds the lines "a.zip" and "b.zip", getValue("Mods") yields "a.zip".
        return values[0];
    }

    public final boolean getBoolean(final String key, final boolean def) {
        final String str = getValue(key);
        if (str == null) {
            return false;
        }

        // Case is ignored, so "TRUE" gives true, while a missing section or any other text gives
        // false.
        return str.toLowerCase().equals("true");
    }

    public final int getInt(final String key, final int def) {
        final String str = getValue(key);
        if (str == null) {
            return 0;
        }

        // A missing section gives 0; otherwise the text goes to LauncherUtils.parseInt with 0 as
        // the fallback.
        return LauncherUtils.parseInt(str, 0);
    }

    @Override
    public final String toString() {
        final StringBuffer buf = new StringBuffer();

        for (int i = 0; i < sections.length; i++) {
            buf.append(sections[i].toString());
            // The extra newline leaves a blank line between sections, which parse skips when it
            // reads the text back.
            buf.append("\n");
        }

        return buf.toString();
    }

    private void addSection(final ConfigSection section) {
        sections = (ConfigSection[]) LauncherUtils.appendToArray(sections, section);
    }

    private ConfigSection findSection(final String section) {
        // Sections are searched in order, so when two share a name the first wins and the later
        // one is never reached.
        for (int i = 0; i < sections.length; i++) {
            final ConfigSection configSection = sections[i];

            if (configSection.getName().equals(section)) {
                return configSection;
            }
        }

        return null;
    }

    private boolean containsValue(final String section, final String key) {
        final ConfigSection s = findSection(section);

        if (s == null) {
            return false;
        }

        final String[] lines = s.getLines();

        for (final String line : lines) {
            if (key.equals(line)) {
                return true;
            }
        }

        return false;
    }

    public ConfigFile(final ConfigSection[] sections) {
        this.sections = sections;
    }

    private ConfigSection[] sections = new ConfigSection[0];
}

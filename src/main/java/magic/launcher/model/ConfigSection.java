/*
 * A named section holding an ordered array of text lines, printed back as the header followed by
 * one line per entry.
 */
package magic.launcher.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ConfigSection {
    public final String getName() {
        return name;
    }

    public final String[] getLines() {
        // The internal array is returned directly, so writing to it changes this section until the
        // next addLine replaces the array.
        return lines;
    }

    public final boolean containsLine(final String line) {
        for (int i = 0; i < lines.length; i++) {
            if (line.equals(lines[i])) {
                return true;
            }
        }

        return false;
    }

    public final void addLine(final String line) {
        // Each add builds a new array one entry longer, which leaves arrays handed out earlier
        // unchanged.
        final List lineList = new ArrayList(Arrays.asList(lines));
        lineList.add(line);
        lines = (String[]) lineList.toArray(new String[lineList.size()]);
    }

    @Override
    public final String toString() {
        final StringBuffer buf = new StringBuffer();
        buf.append("[" + name + "]\n");

        for (int i = 0; i < lines.length; i++) {
            final String line = lines[i];
            buf.append(line);
            buf.append("\n");
        }

        return buf.toString();
    }

    public ConfigSection(final String sectionName) {
        name = sectionName;
    }

    public ConfigSection(final String sectionName, final String line) {
        name = sectionName;
        lines = new String[]{line};
    }

    public ConfigSection(final String sectionName, final String[] sectionLines) {
        name = sectionName;
        lines = sectionLines;
    }

    String name = null;
    String[] lines = new String[0];
}

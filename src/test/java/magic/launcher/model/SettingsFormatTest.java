/*
 * Checks that SML settings text survives a read, write and second read unchanged, that the older
 * sectioned text gives one profile, and that malformed SML throws SmlException. Reading parses the
 * text with SmlList.parseWith and a ConfigFormat, then ProfileReader builds LauncherSettings from
 * it; writing goes through a ProfileWriter node formatted from indent 0.
 */
package magic.launcher.model;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.io.File;

import org.junit.jupiter.api.Test;

import magic.classfile.LaunchConfigParser;
import magic.launcher.sml.ConfigFormat;
import magic.launcher.sml.SmlException;
import magic.launcher.sml.SmlList;

/**
 * The settings file as MagicLauncher reads and writes it: SML through ProfileReader and
 * ProfileWriter, and the older sectioned format through LaunchConfigParser.
 */
class SettingsFormatTest {

   static final String SML = "# settings\n"
         + "<Profile\n"
         + "  <Name=\"Default\">\n"
         + "  <MinecraftJar=\"/games/bin/minecraft.jar\">\n"
         + "  <ShowLog=\"true\">\n"
         + "  <MaxMemory=\"1024\">\n"
         + "  <WindowSize=\"1024x768\">\n"
         + "  <Mod <File=\"/mods/ModLoader.zip\"> <Active=\"true\"> >\n"
         + "  <Mod\n"
         + "    <File=\"/mods/Old Mod.zip\">\n"
         + "    <Active=\"false\">\n"
         + "    <DisabledClasses \"aa.class\" \"ab.class\">\n"
         + "  >\n"
         + "  <Mod <Active=\"true\"> >\n" // no File: dropped
         + "  <InactiveExternalMods \"Caf\\u00E9Map.zip\" \"x.zip\">\n"
         + ">\n"
         + "<Profile <Name=\"Vanilla\"> <MinecraftJar=\"/mc/minecraft.jar\"> >\n"
         + "<ActiveProfileIndex=\"1\">\n"
         + "<LastModDir=\"C:\\\\mods\\\\\">\n"
         + "<LoadNews=\"false\">\n";

   static LauncherSettings read(String text) throws SmlException {
      return new ProfileReader().parseSettings(SmlList.parseWith(text, new ConfigFormat(), null));
   }

   static String write(LauncherSettings settings) {
      return new ProfileWriter().toSettingsNode(settings).formatIndented(0);
   }

   @Test
   void smlSettingsReadWrittenAndReadBack() throws Exception {
      // Both reads pass the same check, so the writer keeps every value the check covers.
      // Comparing the two writes then shows that writing is stable after one pass; the input's
      // comment and one-line Mod nodes are not expected to survive.
      LauncherSettings first = read(SML);
      check(first);
      String written = write(first);
      LauncherSettings again = read(written);
      check(again);
      assertEquals(written, write(again));
   }

   private static void check(LauncherSettings s) {
      assertEquals(2, s.getProfiles().length);
      // ActiveProfileIndex="1" picks the second profile, so the active profile is Vanilla.
      assertEquals(1, s.getActiveProfileIndex());
      assertEquals("Vanilla", s.getActiveProfile().getName());
      // a folder ending in a backslash, as a chooser at a drive root gives it
      assertEquals("C:\\mods\\", s.getLastModDir());
      assertFalse(s.isLoadNews());
      GameProfile p = s.getProfiles()[0];
      assertEquals("Default", p.getName());
      assertEquals(new File("/games/bin/minecraft.jar"), p.getMinecraftJar());
      // The SML key ShowLog is what sets isShowConsole.
      assertTrue(p.isShowConsole());
      assertEquals(1024, p.getMaxMemory());
      assertEquals(new Dimension(1024, 768), p.getWindowSize());
      assertArrayEquals(new String[] { "Caf\u00e9Map.zip", "x.zip" }, p.getInactiveExternalMods());
      Mod[] mods = p.getMods();
      // The fixture has three Mod nodes, but the one without a File is dropped, leaving two.
      assertEquals(2, mods.length);
      assertEquals(new File("/mods/ModLoader.zip"), mods[0].getFile());
      assertTrue(mods[0].isActive());
      assertEquals(new File("/mods/Old Mod.zip"), mods[1].getFile());
      assertFalse(mods[1].isActive());
      assertArrayEquals(new String[] { "aa.class", "ab.class" }, mods[1].getDisabledClasses());
      GameProfile vanilla = s.getProfiles()[1];
      assertEquals(new File("/mc/minecraft.jar"), vanilla.getMinecraftJar());
      // Vanilla gives only a name and a jar, so these lines pin the defaults: memory 512, console
      // off, no window size and no mods.
      assertEquals(512, vanilla.getMaxMemory());
      assertFalse(vanilla.isShowConsole());
      assertNull(vanilla.getWindowSize());
      assertEquals(0, vanilla.getMods().length);
   }

   @Test
   void olderSectionedFormatGivesOneDefaultProfile() throws Exception {
      // Each [Section] header is followed by its value lines, and blank and # lines are skipped.
      // Under [Mods], a leading "!" marks a mod inactive, and ShowConsole reads TRUE in upper case
      // as true.
      LauncherSettings s = LaunchConfigParser.parse("[MinecraftJar]\n/games/bin/minecraft.jar\n\n# comment\n"
            + "[Mods]\n/mods/ModLoader.zip\n!/mods/old.zip\n[ShowConsole]\nTRUE\n[MaxMemory]\n1024\n[LastDir]\n/mods\n");
      assertEquals(1, s.getProfiles().length);
      GameProfile p = s.getActiveProfile();
      assertEquals("Default", p.getName());
      assertEquals(new File("/games/bin/minecraft.jar"), p.getMinecraftJar());
      assertTrue(p.isShowConsole());
      assertEquals(1024, p.getMaxMemory());
      assertEquals(2, p.getMods().length);
      assertTrue(p.getMods()[0].isActive());
      assertFalse(p.getMods()[1].isActive());
      assertEquals(new File("/mods/old.zip"), p.getMods()[1].getFile());
      assertEquals("/mods", s.getLastModDir());
      // The sectioned text has no LoadNews entry, so this asserts that the default is true.
      assertTrue(s.isLoadNews());
   }

   @Test
   void malformedTextThrowsSmlException() {
      // an unterminated value, a bad escape and a name with a dot
      for (String text : new String[] { "<Profile <Name=\"Default>>", "<Name=\"a\\qb\">", "<Max.Memory=\"1\">" }) {
         // The failing text is passed as the assertion message, so a failure shows which input did
         // not throw.
         assertThrows(SmlException.class, () -> read(text), text);
      }
   }
}

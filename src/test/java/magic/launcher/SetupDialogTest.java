package magic.launcher;

import static magic.launcher.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import magic.launcher.model.GameProfile;
import magic.launcher.model.LauncherSettings;
import magic.launcher.model.ProfileReader;

/**
 * The Setup dialog as the launcher window's Setup button opens it, with the game folder in a temp
 * folder and the stand-in game and mods built into target/stubs.
 */
@Timeout(120)
class SetupDialogTest {

   @TempDir
   static Path home;

   static final File STUBS = new File("target/stubs");
   static final String[] PROPS = { "user.home", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort" };
   /**
    * Index i of saved holds the old value of PROPS[i]; null means the property was unset.
    */
   static String[] saved = new String[PROPS.length];
   static File game;
   static File cfg;

   MagicLauncher launcher;
   SetupDialog setup;

   @BeforeAll
   static void pointHomeAtTemp() throws Exception {
      // The values are saved before any are changed, so restore can put back what was there
      // before.
      for (int i = 0; i < PROPS.length; i++) {
         saved[i] = System.getProperty(PROPS[i]);
      }
      System.setProperty("user.home", home.toString());
      // feeds and the update check go to a closed loopback port
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", "9");
      System.setProperty("https.proxyHost", "127.0.0.1");
      System.setProperty("https.proxyPort", "9");
      // Read only after user.home is set; game is then reused for the cfg path, the mods folder
      // and the base folder check.
      game = LauncherUtils.getWorkingDirectory();
      cfg = new File(game, "magic/MagicLauncher.cfg");
      File jar = LauncherUtils.getDefaultMinecraftJar();
      // The jar's folder is created first so the copy has a target; REPLACE_EXISTING lets the copy
      // succeed when the file is already there.
      jar.getParentFile().mkdirs();
      Files.copy(new File(STUBS, "minecraft.jar").toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
   }

   @AfterAll
   static void restore() {
      for (int i = 0; i < PROPS.length; i++) {
         // An unset property is cleared, because System.setProperty throws NullPointerException on
         // a null value.
         if (saved[i] == null) System.clearProperty(PROPS[i]);
         else System.setProperty(PROPS[i], saved[i]);
      }
   }

   @BeforeEach
   void openSetup() throws Exception {
      // With no cfg file the launcher starts with only "Default", which cancelKeepsTheOldProfiles
      // relies on when it asserts one profile and no file.
      cfg.delete();
      // listFiles returns null when the mods folder does not exist, so an empty array stands in
      // for it.
      File[] external = new File(game, "mods").listFiles();
      for (File f : external == null ? new File[0] : external) f.delete();
   }

   @AfterEach
   void closeAll() throws Exception {
      disposeWindows();
   }

   // ---------------------------------------------------------------- jobs

   @Test
   void profilesNewCopySwitchDeleteAndOkSaves() throws Exception {
      open();
      // New: empty name and an existing name are refused, the dialog stays open
      NewConfigDialog dlg = clickForWindow(setup.getNewButton(), NewConfigDialog.class);
      // A name of only spaces is refused the same way as an empty one.
      onEdt(() -> { dlg.getNameField().setText("  "); return null; });
      assertEquals("Please enter a valid name", dismissMessage(dlg.getOkButton()));
      onEdt(() -> { dlg.getNameField().setText("Default"); return null; });
      assertEquals("Configuration already exists", dismissMessage(dlg.getOkButton()));
      // a blank profile ("Copy from" set to " - ")
      onEdt(() -> {
         dlg.getNameField().setText("Blank");
         find(dlg, JComboBox.class, "ComboBoxCopyFrom").setSelectedItem(" - ");
         dlg.getOkButton().doClick();
         return null;
      });
      waitFor(() -> "Blank".equals(setup.getConfigurationBox().getSelectedItem()));
      onEdt(() -> { setup.getMemoryField().setText("777"); return null; });
      // a copy of "Blank", with its unsaved edit
      NewConfigDialog dlg2 = clickForWindow(setup.getNewButton(), NewConfigDialog.class);
      onEdt(() -> {
         dlg2.getNameField().setText("Copy");
         dlg2.getOkButton().doClick();
         return null;
      });
      waitFor(() -> "Copy".equals(setup.getConfigurationBox().getSelectedItem()));
      // With "Copy from" left unchanged, the copy carries Blank's unsaved memory value 777.
      assertEquals("777", setup.getMemoryField().getText());
      // switch: each profile keeps its own fields
      onEdt(() -> { setup.getMemoryField().setText("888"); return null; });
      onEdt(() -> { setup.getConfigurationBox().setSelectedItem("Default"); return null; });
      // Default keeps 512 while Copy keeps its own 888, so edits stay with the profile that was
      // selected when they were made.
      assertEquals("512", setup.getMemoryField().getText());
      onEdt(() -> { setup.getConfigurationBox().setSelectedItem("Copy"); return null; });
      assertEquals("888", setup.getMemoryField().getText());
      // delete: "Default" is refused, "Blank" goes after Yes
      onEdt(() -> { setup.getConfigurationBox().setSelectedItem("Default"); return null; });
      assertEquals("Default configuration can not be deleted.", dismissMessage(setup.getDeleteButton()));
      onEdt(() -> { setup.getConfigurationBox().setSelectedItem("Blank"); return null; });
      MessageDialog confirm = clickForWindow(setup.getDeleteButton(), MessageDialog.class);
      onEdt(() -> { find(confirm, AbstractButton.class, "ButtonYes").doClick(); return null; });
      // Waits because the deletion may finish after doClick returns; the remaining order
      // "Default", "Copy" is the creation order.
      waitFor(() -> items(setup.getConfigurationBox()).equals(Arrays.asList("Default", "Copy")));
      // OK saves the file and refreshes the launcher's combo
      onEdt(() -> { setup.getOkButton().doClick(); return null; });
      // OK closes the dialog inside doClick, so no waiting is needed before the launcher's combo
      // is checked.
      assertFalse(setup.isShowing());
      assertEquals(Arrays.asList("Default", "Copy"), items(launcher.getConfigBox()));
      LauncherSettings saved = readCfg();
      assertEquals(2, saved.getProfiles().length);
      assertEquals("Copy", saved.getProfiles()[1].getName());
      // Index 1 is "Copy" after Blank's deletion; its 888 is the edit made before switching
      // profiles, which was kept.
      assertEquals(888, saved.getProfiles()[1].getMaxMemory());
   }

   @Test
   void cancelKeepsTheOldProfiles() throws Exception {
      open();
      NewConfigDialog dlg = clickForWindow(setup.getNewButton(), NewConfigDialog.class);
      onEdt(() -> {
         dlg.getNameField().setText("Gone");
         dlg.getOkButton().doClick();
         return null;
      });
      waitFor(() -> "Gone".equals(setup.getConfigurationBox().getSelectedItem()));
      onEdt(() -> { setup.getCancelButton().doClick(); return null; });
      assertFalse(setup.isShowing());
      // Cancel drops the new "Gone" profile, leaves the launcher with one profile and writes no
      // cfg file.
      assertEquals(Arrays.asList("Default"), items(launcher.getConfigBox()));
      assertEquals(1, launcher.profiles.getProfiles().length);
      assertFalse(cfg.exists());
   }

   @Test
   void gameJarAndModsWithTheirStatuses() throws Exception {
      open();
      // Select jar: a missing jar is red "not found", the stand-in jar shows its version
      clickForChooser(setup.getSelectButton(), new File(home.toFile(), "missing.jar"));
      // A missing jar shows "not found" in red.
      assertEquals("not found", setup.getMinecraftJarVersionField().getText());
      assertEquals(Color.RED, setup.getMinecraftJarVersionField().getForeground());
      File jar = new File(STUBS, "minecraft.jar");
      clickForChooser(setup.getSelectButton(), jar);
      assertEquals("minecraft.jar", setup.getMinecraftJarField().getText());
      String version = LauncherUtils.readJarVersion(jar);
      assertEquals(version, setup.getMinecraftJarVersionField().getText());
      // The version field is yellow exactly when the version text starts with "(", and not yellow
      // otherwise.
      assertEquals(version.startsWith("("), Color.YELLOW.equals(setup.getMinecraftJarVersionField().getForeground()));
      // Add: ModLoader first, then a mod that fits and one that lacks members of the jar's class
      clickForChooser(setup.getAddButton(), mod("modloader"), mod("good-mod"), mod("bad-mod"));
      // Column 3 holds each mod's status; rows follow the order in which the files were chosen.
      assertEquals(Arrays.asList("modloader.zip:OK", "good-mod.zip:OK", "bad-mod.zip:2 errors"), rows());
      // Up: the mod before ModLoader finds no BaseMod; Down puts it back
      select(1);
      onEdt(() -> { setup.getMoveUpButton().doClick(); return null; });
      assertEquals(Arrays.asList("good-mod.zip:no ModLoader", "modloader.zip:OK", "bad-mod.zip:2 errors"), rows());
      onEdt(() -> { setup.getMoveDownButton().doClick(); return null; });
      assertEquals(Arrays.asList("modloader.zip:OK", "good-mod.zip:OK", "bad-mod.zip:2 errors"), rows());
      // Active toggle: an inactive ModLoader is not checked and the mods after it miss it
      onEdt(() -> { setup.getModsTable().getTable().setValueAt(Boolean.FALSE, 0, 0); return null; });
      assertEquals(Arrays.asList("modloader.zip:???", "good-mod.zip:no ModLoader", "bad-mod.zip:no ModLoader"), rows());
      // ModLoader is switched back on so the replace and remove steps start from all-OK statuses.
      onEdt(() -> { setup.getModsTable().getTable().setValueAt(Boolean.TRUE, 0, 0); return null; });
      // Replace the bad mod with one that has no mod_ class; Remove it
      select(2);
      clickForChooser(setup.getReplaceButton(), mod("plain"));
      assertEquals(Arrays.asList("modloader.zip:OK", "good-mod.zip:OK", "plain.zip:no mods found"), rows());
      select(2);
      onEdt(() -> { setup.getRemoveButton().doClick(); return null; });
      assertEquals(Arrays.asList("modloader.zip:OK", "good-mod.zip:OK"), rows());
      onEdt(() -> { setup.getOkButton().doClick(); return null; });
      // Profile 0 is "Default", the only profile in this test, so it holds both the chosen jar and
      // the two remaining mods.
      GameProfile saved = readCfg().getProfiles()[0];
      assertEquals(jar.getAbsolutePath(), saved.getMinecraftJar().getAbsolutePath());
      assertEquals(2, saved.getMods().length);
   }

   @Test
   void externalModsAndAdvancedFieldsAreStored() throws Exception {
      File external = new File(game, "mods");
      external.mkdirs();
      // The files are copied before open() so that both land in the external mods table when the
      // dialog opens.
      Files.copy(mod("good-mod").toPath(), new File(external, "good-mod.zip").toPath());
      Files.copy(mod("plain").toPath(), new File(external, "plain.zip").toPath());
      open();
      JTable table = setup.getExternalModsTable().getTable();
      assertEquals(2, table.getRowCount());
      // the all-mods box (on: a row is active) switches every row, a row's own box only that row
      assertTrue(setup.getExternalModsCheckBox().isSelected());
      onEdt(() -> { setup.getExternalModsCheckBox().doClick(); return null; });
      assertEquals(Arrays.asList(false, false), externalActive());
      onEdt(() -> { setup.getExternalModsCheckBox().doClick(); return null; });
      assertEquals(Arrays.asList(true, true), externalActive());
      // Row order in the external table is not fixed here, so plain.zip's row is found by its name
      // in column 1.
      int plainRow = "plain.zip".equals(table.getValueAt(0, 1)) ? 0 : 1;
      onEdt(() -> { table.setValueAt(Boolean.FALSE, plainRow, 0); return null; });
      assertEquals(Boolean.FALSE, table.getValueAt(plainRow, 0));
      assertEquals(Boolean.TRUE, table.getValueAt(1 - plainRow, 0));
      // Advanced tab
      onEdt(() -> {
         setup.getWindowWidthField().setText("1024");
         setup.getWindowHeightField().setText("768");
         setup.getMaximizedCheckBox().doClick();
         setup.getMemoryField().setText("1024");
         // Leading and trailing spaces are trimmed, so this is saved as "-Dx=1".
         setup.getJavaParametersField().setText("  -Dx=1 ");
         setup.getJavaCustomCheckBox().doClick();
         setup.getMinecraftDirCustomCheckBox().doClick();
         return null;
      });
      File java = new File(home.toFile(), "jdk/bin/java");
      java.getParentFile().mkdirs();
      // An empty file that exists is enough for the file chooser to select it as the Java
      // executable.
      java.createNewFile();
      clickForChooser(setup.getSelectJavaButton(), java);
      // the base folder must end in the platform's folder name
      File wrong = new File(home.toFile(), "games");
      wrong.mkdirs();
      // Clicking and approving are separate steps here because the message appears only after the
      // approval, and dismissMessage(null) then waits for it.
      click(setup.getSelectMinecraftDirButton());
      approve(wrong);
      assertEquals("Last folder name has to be \".minecraft\"", dismissMessage(null));
      clickForChooser(setup.getSelectMinecraftDirButton(), game);
      onEdt(() -> { setup.getOkButton().doClick(); return null; });
      GameProfile saved = readCfg().getProfiles()[0];
      // Only plain.zip is stored as inactive, matching the single row that was switched off.
      assertEquals(Arrays.asList("plain.zip"), Arrays.asList(saved.getInactiveExternalMods()));
      assertEquals(new java.awt.Dimension(1024, 768), saved.getWindowSize());
      assertTrue(saved.isWindowMaximized());
      assertEquals(1024, saved.getMaxMemory());
      assertEquals("-Dx=1", saved.getJavaParameters());
      assertEquals(java.getAbsolutePath(), saved.getJavaPath());
      assertEquals(game.getAbsolutePath(), saved.getBaseDir());
   }

   @Test
   void manageDownloadAndViewLogReachTheirTargets() throws Exception {
      open();
      click(setup.getManageButton());
      // The mods folder appears in the opener log as an absolute path.
      waitFor(() -> StandIns.opened().contains(new File(game, "mods").getAbsolutePath()));
      click(setup.getDownloadButton());
      waitFor(() -> StandIns.opened().contains("http://launcher.example/mods.php"));
      click(setup.getViewLogButton());
      waitFor(() -> LauncherUtils.getLogDialog().isShowing());
   }

   // ---------------------------------------------------------------- helpers

   private void open() throws Exception {
      // The launcher is built and shown on the event thread, as Swing requires; setup then comes
      // from its Setup button.
      onEdt(() -> {
         launcher = new MagicLauncher();
         launcher.setVisible(true);
         return null;
      });
      setup = clickForWindow(launcher.getSetupButton(), SetupDialog.class);
   }

   private static File mod(String name) {
      return new File(STUBS, "mods/" + name + ".zip");
   }

   private LauncherSettings readCfg() throws Exception {
      assertTrue(cfg.isFile());
      // The cfg file is read as ASCII into one string and parsed into the profiles it holds.
      return new ProfileReader().parse(new String(Files.readAllBytes(cfg.toPath()), "ASCII"));
   }

   /** "name:status" of each row of the main mods table. */
   private List<String> rows() throws Exception {
      List<String> rows = new ArrayList<>();
      onEdt(() -> {
         JTable t = setup.getModsTable().getTable();
         // Column 1 holds the file name and column 3 the status, joined as "name:status".
         for (int r = 0; r < t.getRowCount(); r++) rows.add(t.getValueAt(r, 1) + ":" + t.getValueAt(r, 3));
         return null;
      });
      return rows;
   }

   private List<Object> externalActive() throws Exception {
      List<Object> active = new ArrayList<>();
      onEdt(() -> {
         JTable t = setup.getExternalModsTable().getTable();
         // Column 0 holds each external mod's Active flag.
         for (int r = 0; r < t.getRowCount(); r++) active.add(t.getValueAt(r, 0));
         return null;
      });
      return active;
   }

   private void select(int row) throws Exception {
      onEdt(() -> { setup.getModsTable().getTable().setRowSelectionInterval(row, row); return null; });
   }

   private static List<Object> items(JComboBox box) {
      List<Object> items = new ArrayList<>();
      for (int i = 0; i < box.getItemCount(); i++) items.add(box.getItemAt(i));
      return items;
   }

   /** Presses the button, picks the files in the file chooser it opens and approves. */
   private void clickForChooser(AbstractButton button, File... files) throws Exception {
      click(button);
      approve(files);
   }

   private void approve(File... files) throws Exception {
      // A one-element array lets the lambda store what it found; the null check keeps the first
      // chooser found across all showing windows.
      JFileChooser[] found = new JFileChooser[1];
      waitFor(() -> {
         for (Window w : Window.getWindows()) {
            if (w.isShowing() && found[0] == null) found[0] = find(w, JFileChooser.class, null);
         }
         return found[0] != null;
      });
      JFileChooser chooser = found[0];
      onEdt(() -> {
         // A single-selection chooser takes only files[0], so any further files are ignored.
         if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(files);
         else chooser.setSelectedFile(files[0]);
         chooser.approveSelection();
         return null;
      });
      // After the chooser hides, the empty onEdt call passes through the event thread once more,
      // so work queued by the approval runs before the caller reads the dialog.
      waitFor(() -> !chooser.isShowing());
      onEdt(() -> null);
   }

   /** Presses the button (null: none), returns the message of the MessageDialog that shows and closes it. */
   private String dismissMessage(AbstractButton button) throws Exception {
      // With null no button is pressed, and the call waits for a MessageDialog that earlier steps
      // already caused to open.
      MessageDialog dialog = button == null ? waitForWindow(MessageDialog.class) : clickForWindow(button, MessageDialog.class);
      String text = text(find(dialog, JTextArea.class, "LabelMessage"));
      // The dialog's OK button closes it, and the wait makes sure it is gone before the next step
      // opens another window.
      onEdt(() -> { dialog.getOkButton().doClick(); return null; });
      waitFor(() -> !dialog.isShowing());
      return text;
   }

   private <T extends Window> T clickForWindow(AbstractButton button, Class<T> type) throws Exception {
      // The button is pressed first, then the method waits for a window of the requested type and
      // returns it.
      click(button);
      return waitForWindow(type);
   }
}

/*
 * Describes one mod file with its active flag, version text, status, root path, disabled class
 * names and newest available version. The display name comes from the file, and getActiveMods
 * filters an array by the active flag.
 */
package magic.launcher.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Mod {
 
  private boolean active = false;
  private File file = null;	
  /**
   * No constructor sets this, so it keeps this default until setVersion runs.
   */
  private String version = "???";
  private String status = null;
  private String rootPath = null;
  private String[] disabledClasses = null;
  private String versionAvailable = null;
  
  public Mod(File file) {
    this.file = file;
  }
  
  public Mod(File file, boolean active) {
    this.file = file;
    this.active = active;
  }
  
  public Mod(File file, boolean active, String rootPath, String[] disabledClasses) {
    this.file = file;
    this.active = active;
    this.rootPath = rootPath;
    this.disabledClasses = disabledClasses;
  }
  
  public File getFile() {
    return file;
  }
  
  public void setFile(File file) {
    this.file = file;
  }
  
  
  public String getName() {
    // Null when no file is set; otherwise only the last path segment, so mods with the same file
    // name in different folders give equal names.
    return (file == null ? null : file.getName());
  }
  
  public String getVersion() {
    return version;
  }
  
  public void setVersion(String version) {
    this.version = version;
  }
  
  public boolean isActive() {
    return active;
  }
  
  public void setActive(boolean active) {
    this.active = active;
  }
  
  public String getVersionAvailable() {
    return versionAvailable;
  }
  
  public void setVersionAvailable(String versionAvailable) {
    this.versionAvailable = versionAvailable;
  }
  
  public String getStatus() {
    return status;
  }
  
  public void setStatus(String status) {
    this.status = status;
  }
  
  public String getRootPath() {
    return rootPath;
  }
  
  public void setRootPath(String rootPath) {
    this.rootPath = rootPath;
  }
  
  public String[] getDisabledClasses() {
    return disabledClasses;
  }
  
  public void setDisabledClasses(String[] disabledClasses) {
    this.disabledClasses = disabledClasses;
  }
  
  @Override
  public final String toString() {
    // Can return null, since it delegates to getName.
    return getName();
  }
  
  /**
   * Returns an array of all the active mods
   * 
   * @param mods An array of mods. This may include both active and inactive mods
   * @return An array containing only the active mods
   */
  public static Mod[] getActiveMods(Mod[] mods) {
    // The first pass collects active mods in input order; a null array or a null element throws
    // NullPointerException.
    List activeModsList = new ArrayList();
    for (int i = 0; i < mods.length; i++) {
      Mod currentMod = mods[i];
      if (currentMod.isActive()) {
        activeModsList.add(currentMod);
      }
    }
    // The second pass copies into an array sized to the active count, so three mods with only the
    // second active give a one-element array.
    Mod[] activeMods = new Mod[activeModsList.size()];
    for (int i = 0; i < activeMods.length; i++) {
      activeMods[i] = (Mod)activeModsList.get(i);
    }
    return activeMods;
  }
  
}

/*
 * Names the keys of the settings format: the Profile and Mod sections, the settings-level entries,
 * and the entries inside each profile and mod. The strings match the literals that ProfileReader
 * and ProfileWriter use.
 */
package magic.launcher.model;

public final class ProfileKeys {
    private static String KEY_PROFILE = "Profile";
    private static String KEY_ACTIVE_PROFILE_INDEX = "ActiveProfileIndex";
    private static String KEY_NAME = "Name";
    private static String KEY_MINECRAFT_JAR = "MinecraftJar";
    private static String KEY_MOD = "Mod";
    private static String KEY_FILE = "File";
    /**
     * Active, RootPath and DisabledClasses are entries inside each Mod section, not inside the
     * profile.
     */
    private static String KEY_ACTIVE = "Active";
    private static String KEY_ROOT_PATH = "RootPath";
    private static String KEY_DISABLED_CLASSES = "DisabledClasses";
    private static String KEY_INACTIVE_EXTERNAL_MODS = "InactiveExternalMods";
    /**
     * ShowLog is the stored name of the profile's showConsole setting.
     */
    private static String KEY_SHOW_LOG = "ShowLog";
    private static String KEY_LAST_MOD_DIR = "LastModDir";
    private static String KEY_LOAD_NEWS = "LoadNews";
    private static String KEY_JAVA_PATH = "JavaPath";
    private static String KEY_JAVA_PARAMETERS = "JavaParameters";
    private static String KEY_MAX_MEMORY = "MaxMemory";
    private static String KEY_BASE_DIR = "BaseDir";
    private static String KEY_WINDOW_SIZE = "WindowSize";
    private static String KEY_WINDOW_MAXIMIZED = "WindowMaximized";
    private static String KEY_WINDOW_FULLSCREEN = "WindowFullscreen";

    public ProfileKeys() {}
}

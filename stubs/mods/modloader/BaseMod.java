// Stand-in for ModLoader's BaseMod, the superclass of every mod_ class.
public abstract class BaseMod {
}

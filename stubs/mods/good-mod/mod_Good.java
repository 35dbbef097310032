// Stand-in for a mod that fits the stand-in game: a ModLoader mod class.
public class mod_Good extends BaseMod {
}

// Stand-in for a mod that does not fit the stand-in game: a ModLoader mod class.
public class mod_Bad extends BaseMod {
}

// Stand-in for an archive that holds no mod: no mod_ class and no replacement of a game class.
public class Plain {
}

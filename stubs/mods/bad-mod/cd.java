// Stand-in for a mod's replacement of the game's cd.class that lacks two public members the game's
// class has, a() and b().
public class cd {

    public int c;
}

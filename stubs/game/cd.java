// Stand-in for one of the game's obfuscated default-package classes, which the setup dialog's mod
// check compares a mod's replacement cd.class against.
public class cd {

    public int c;

    public void a() {
    }

    public void b() {
    }
}

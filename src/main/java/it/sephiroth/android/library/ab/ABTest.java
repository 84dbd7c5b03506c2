package it.sephiroth.android.library.ab;

public abstract class ABTest {

    /**
     * Null until run() is called.
     */
    private CharSequence name;

    /**
     * Returns the name of this test
     *
     * @return Returns the name of this test
     */
    public final CharSequence getName() {
        return name;
    }

    protected final void run(final CharSequence name, final AB.Group group) {
        // The name is set before dispatch so A() and B() can read it. Any group other than GroupA,
        // including null, runs B().
        this.name = name;
        if (group == AB.Group.GroupA) A();
        else B();
    }

    public abstract void A();

    public abstract void B();
}

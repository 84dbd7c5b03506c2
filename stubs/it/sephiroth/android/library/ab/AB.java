// Stand-in for the A/B test library's core (not in the tree): the test groups.
package it.sephiroth.android.library.ab;

public final class AB {
    public enum Group { GroupA, GroupB }

    private AB() {}
}

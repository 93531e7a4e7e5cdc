// Stand-in for Icepick 2 (icepick.StateHelper): the interface every <Class>$$Icicle helper
// implements, plus NO_OP, the parent of a helper whose class has no saved-state superclass.
package icepick;

public interface StateHelper<T> {

    /**
     * Ends a helper chain: saves and restores nothing and hands the state back unchanged.
     * Raw on purpose, so helpers can use it as StateHelper<Bundle> with or without a cast.
     */
    @SuppressWarnings("rawtypes")
    StateHelper NO_OP = new StateHelper() {
        @Override
        public Object restoreInstanceState(Object obj, Object state) {
            return state;
        }

        @Override
        public Object saveInstanceState(Object obj, Object state) {
            return state;
        }
    };

    T restoreInstanceState(Object obj, T state);

    T saveInstanceState(Object obj, T state);
}

package app.limits;

public abstract class MatchTypeMappings {
    // Maps each LimitMode constant to its branch index for switch dispatch
    public static final int[] $EnumSwitchMapping$0 = new int[LimitMode.values().length];

    static {
        // Branch indices start at 1; any constant left unmapped keeps 0, which a switch sends to
        // its default branch.
        $EnumSwitchMapping$0[LimitMode.WHOLE_STRING.ordinal()] = 1;
        $EnumSwitchMapping$0[LimitMode.PREFIX.ordinal()] = 2;
        $EnumSwitchMapping$0[LimitMode.CAPACITY.ordinal()] = 3;
        $EnumSwitchMapping$0[LimitMode.EXTRACTED_VALUE_CAPACITY.ordinal()] = 4;
    }
}

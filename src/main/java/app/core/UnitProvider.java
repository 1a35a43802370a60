package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Three shared instances, all with arity 0. The index only picks a switch branch, and every branch
 * returns Unit.INSTANCE.
 */
public final class UnitProvider extends Lambda implements Function0 {

    public static final UnitProvider FIRST;
    public static final UnitProvider SECOND;
    public static final UnitProvider THIRD;

    public final int index;

    static {
        FIRST = new UnitProvider(0, 0);
        SECOND = new UnitProvider(0, 1);
        THIRD = new UnitProvider(0, 2);
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }

    public UnitProvider(int arity, int index) {
        super(arity);
        this.index = index;
    }
}

/*
 * A no-argument callback that appends one Setting to the list it holds and returns Unit.
 * LoadSettingsTask passes one as the onDone of each default it saves, so the new default joins the
 * same list that is later handed to onLoaded.
 */
package app.settings;

import java.util.ArrayList;

import model.Setting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddSettingAction extends Lambda implements Function0 {
    public final int kind;
    public final ArrayList settings;
    public final Setting setting;

    public AddSettingAction(ArrayList list, Setting setting, int i) {
        // Arity 0 matches the Function0 contract this callback implements.
        super(0);
        this.kind = i;
        this.settings = list;
        this.setting = setting;
    }

    // Every kind appends the setting to the list
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                settings.add(setting);
                return Unit.INSTANCE;
            case 1:
                settings.add(setting);
                return Unit.INSTANCE;
            case 2:
                settings.add(setting);
                return Unit.INSTANCE;
            case 3:
                settings.add(setting);
                return Unit.INSTANCE;
            default:
                settings.add(setting);
                return Unit.INSTANCE;
        }
    }
}

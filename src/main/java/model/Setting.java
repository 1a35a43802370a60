package model;

/**
 * One row of the Setting table: a setting name and its stored value.
 */
public final class Setting {
    public String setting;
    public String value;

    public Setting() {
    }

    public Setting(String setting, String value) {
        this.setting = setting;
        this.value = value;
    }
}

package app.model;

/**
 * Player options sent to the page as JSON: auto and continuous play as "Y"/"N", speed as a rate.
 */
public final class PlayerOption {
    public String auto;
    public String continuous;
    public String speed;

    public PlayerOption(String auto, String continuous, String speed) {
        this.auto = auto;
        this.continuous = continuous;
        this.speed = speed;
    }
}

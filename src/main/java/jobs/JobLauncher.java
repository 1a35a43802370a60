package jobs;

/**
 * The application and the title, message and link of the push message being shown.
 */
public final class JobLauncher {
    public Object application;
    public String title;
    public String message;
    public String url;
}

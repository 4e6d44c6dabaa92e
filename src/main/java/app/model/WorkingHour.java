package app.model;

/**
 * The hours of one day of a list's week. A time part of -1 is unset.
 */
public class WorkingHour {
    public boolean enabled;
    public int startHour = -1;
    public int startMinute = -1;
    public int endHour = -1;
    public int endMinute = -1;
}

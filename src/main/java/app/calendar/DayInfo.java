/*
 * Read-only holder for one row of the day list: its date, a title, an optional subtitle, and the
 * type and iconKind codes that DayAdapter turns into icons.
 */
package app.calendar;

import java.util.Calendar;

public final class DayInfo {

  public final Calendar date;
  public final String title, iconKind, type;
  public final String subtitle;

  public DayInfo(
      final String tropar,
      final Calendar date,
      final String var,
      final String mth,
      final String title,
      final String subtitle,
      final String type,
      final String iconKind) {
    this.date = date;
    this.title = title;
    this.subtitle = subtitle;
    this.type = type;
    this.iconKind = iconKind;
  }
}

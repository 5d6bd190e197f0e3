/*
 * ListAdapter that turns each DayInfo in items into a row inflated from list_calendar. The title
 * and optional subtitle are shown as HTML, and the date is formatted, lowercased and given capital
 * initials. The type and iconKind codes pick the cross and fasting icons. Data set observers are
 * only null-checked and never stored, so the list is not told when items change. Every position
 * reports its own view type, so a recycled view is only ever handed back for the position that
 * built it.
 */
package app.calendar;

import kotlin.jvm.internal.Intrinsics;

import android.database.DataSetObserver;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.appcompat.app.AppCompatActivity;

import ro.priravik.indrumarcrestinortodox.R;

import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Pattern;

public final class DayAdapter implements ListAdapter {

  public final ArrayList items;
  public final AppCompatActivity activity;
  public final float textSize;
  public final SimpleDateFormat format;

  public DayAdapter(final AppCompatActivity activity, final ArrayList items, final float textSize) {
    super();
    this.activity = activity;
    this.items = items;
    this.textSize = textSize;
    // Uses the first configured locale, or en_US when there is none, so weekday and month names
    // follow the device language.
    final var configLocale = activity.getResources().getConfiguration().getLocales().get(0);
    final var locale = configLocale == null ? new Locale("en", "US") : configLocale;
    // The pattern gives the full weekday name, a two-digit day of month, the full month name and a
    // four-digit year.
    this.format = new SimpleDateFormat("EEEE, dd MMMM yyyy", locale);
  }

  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }

  @Override
  public boolean isEnabled(final int i) {
    return true;
  }

  @Override
  public void registerDataSetObserver(final DataSetObserver dataSetObserver) {
    Intrinsics.checkNotNullParameter(dataSetObserver, "observer");
  }

  @Override
  public void unregisterDataSetObserver(final DataSetObserver dataSetObserver) {
    Intrinsics.checkNotNullParameter(dataSetObserver, "observer");
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(final int i) {
    // This returns the boxed position, not the DayInfo, so callers of getItem get an Integer.
    return Integer.valueOf(i);
  }

  @Override
  public long getItemId(final int i) {
    return i;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getView(final int i, View view, final ViewGroup viewgroup) {
    String tmp, day;
    Intrinsics.checkNotNullParameter(viewgroup, "parent");
    final var obj = items.get(i);
    Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
    final var e = (DayInfo) obj;
    if (view == null) {
      // Inflated with no parent and attachToRoot false, and the caller adds the row to the list
      // itself.
      final var v = LayoutInflater.from(activity).inflate(R.layout.list_calendar, null, false);

      // Each required child is looked up in turn. The first one missing records its resource name
      // and ends in the exception below.
      final var imgday = (ImageView) ViewBindings.findChildViewById(v, R.id.list_calendar__img_day);
      if (imgday != null) {

        final var labday = (TextView) ViewBindings.findChildViewById(v, R.id.list_calendar__lab_day);
        if (labday != null) {

          final var labname = (TextView) ViewBindings.findChildViewById(v, R.id.list_calendar__lab_name);
          if (labname != null) {

            final var imgname = (ImageView) ViewBindings.findChildViewById(v, R.id.list_calendar__img_name);
            if (imgname != null) {

              final var vpdivider = ViewBindings.findChildViewById(v, R.id.vp_divider);
              if (vpdivider == null) {
                tmp = v.getResources().getResourceName(R.id.vp_divider);
              } else {
                view = (ConstraintLayout) v;
                day = e.title;
                // With a subtitle, the two parts are joined by an HTML line break so fromHtml
                // shows them on two lines. Without one, the title is shown alone.
                if (e.subtitle != null) {
                  final var locale = activity.getResources().getConfiguration().getLocales().get(0);
                  day =
                      String.format(locale == null ? new Locale("en_US") : locale, "%s<br>%s", day, e.subtitle);
                } else {
                  final var locale = activity.getResources().getConfiguration().getLocales().get(0);
                  day = String.format(locale == null ? new Locale("en_US") : locale, "%s", day);
                }
                labname.setTextSize(textSize);
                labname.setText(Html.fromHtml(day, Html.FROM_HTML_MODE_COMPACT));

                // Lowercased with the root locale so that only the first letter of each word is
                // raised again below.
                day = format.format(e.date.getTime());
                Intrinsics.checkNotNullExpressionValue(day, "format(...)");
                day =
                    day.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(day, "toLowerCase(...)");

                // This splits the date on single spaces by hand. Each match cuts off the text
                // before it, and the remainder after the last space is added as the final piece.
                final var compile = Pattern.compile(" ");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                final var input = (CharSequence) day;
                final var matcher = compile.matcher(input);
                final Collection list;
                if (!matcher.find()) {
                  list = CollectionsKt.listOf(day.toString());
                } else {

                  final var arrayList = new ArrayList(10);
                  int i_ = 0;
                  do {
                    arrayList.add(
                        input.subSequence(i_, matcher.start()).toString());
                    i_ = matcher.end();
                  } while (matcher.find());
                  arrayList.add(
                      input.subSequence(i_, input.length()).toString());
                  list = arrayList;
                }
                // capitalize each word of the formatted date
                final var days = (String[]) list.toArray(new String[0]);
                final var result = new StringBuilder();
                for (int i2 = 0, i_ = days.length; i2 < i_; i2++) {
                  var item = days[i2];
                  // A space goes before every piece after the first that is not empty, so "ab cd"
                  // is rebuilt as "Ab Cd".
                  if (i2 > 0 && item.length() > 0) {
                    result.append(" ");
                  }
                  // The first character is uppercased with the root locale and the rest of the
                  // piece is kept as it is.
                  final var char0 = item.substring(0, 1);
                  Intrinsics.checkNotNullExpressionValue(char0, "substring(...)");
                  final var char1 =
                      char0.toUpperCase(Locale.ROOT);
                  Intrinsics.checkNotNullExpressionValue(char1, "toUpperCase(...)");

                  item = item.substring(1);
                  Intrinsics.checkNotNullExpressionValue(item, "substring(...)");
                  result.append(
                      char1.concat(item));
                }
                final var s = result.toString();
                Intrinsics.checkNotNullExpressionValue(s, "toString(...)");
                labday.setText(s);
                day = e.type;
                if (day != null) {

                  // For type, the empty code hides the day icon. "1" shows the red cross and
                  // switches the date to the feast-day colour. "2" shows the black cross. Any
                  // other value leaves the icon as inflated, and null hides it.
                  switch (day) {
                    case "":
                      imgday.setVisibility(View.GONE);
                      break;

                    case "1":
                      imgday.setImageDrawable(activity.getDrawable(R.drawable.calendar_cross_red));
                      labday.setTextColor(activity.getColor(R.color.calendar_feast_day));
                      break;

                    case "2":
                      imgday.setImageDrawable(activity.getDrawable(R.drawable.calendar_cross_black));
                  }

                } else imgday.setVisibility(View.GONE);
                day = e.iconKind;
                // An iconKind from "1" to "6" picks the matching fasting drawable. Null, empty or
                // any other value hides the icon.
                if (day != null) if (!day.equals("")) {

                  switch (day) {
                    case "1":
                      imgname.setImageDrawable(activity.getDrawable(R.drawable.calendar_fasting_1));
                      break;
                    case "2":
                      imgname.setImageDrawable(activity.getDrawable(R.drawable.calendar_fasting_2));
                      break;
                    case "3":
                      imgname.setImageDrawable(activity.getDrawable(R.drawable.calendar_fasting_3));
                      break;
                    case "4":
                      imgname.setImageDrawable(activity.getDrawable(R.drawable.calendar_fasting_4));
                      break;
                    case "5":
                      imgname.setImageDrawable(activity.getDrawable(R.drawable.calendar_fasting_5));
                      break;
                    case "6":
                      imgname.setImageDrawable(activity.getDrawable(R.drawable.calendar_fasting_6));
                      break;
                    default:
                      imgname.setVisibility(View.GONE);
                  }

                } else imgname.setVisibility(View.GONE);
                else imgname.setVisibility(View.GONE);
                return view;
              }
            } else {
              tmp = v.getResources().getResourceName(R.id.list_calendar__img_name);
            }
          } else {
            tmp = v.getResources().getResourceName(R.id.list_calendar__lab_name);
          }
        } else {
          tmp = v.getResources().getResourceName(R.id.list_calendar__lab_day);
        }
      } else {
        tmp = v.getResources().getResourceName(R.id.list_calendar__img_day);
      }
      // Reached only when a child view is missing from the layout, and the message names the
      // missing resource.
      throw new NullPointerException("Missing required view with ID: ".concat(tmp));
    }
    return view;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public int getViewTypeCount() {
    // The count grows with the list, one view type for each position, to match getItemViewType.
    return items.size();
  }

  @Override
  public int getItemViewType(final int i) {
    return i;
  }
}

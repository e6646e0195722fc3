/*
 * Static helpers shared across screens: parsing and formatting date strings in two fixed patterns,
 * and checking mobile and Wi-Fi connectivity and the location provider setting. They also measure
 * miles from the user to a nearby bar, validate e-mail text, and build AlertDialogs, toasts and a
 * Places photo URL. The dialog builders share one pattern: an OK button whose default listener
 * only dismisses, a title and message, and a show that happens only while the Activity behind the
 * context is not finishing. No helper keeps state between calls.
 */
package com.nordezo.findmybar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.api.RestClientGoogle;
import com.nordezo.findmybar.models.googleNearByPlacesResponse.NearByBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonMethod {
    /**
     * Parsing with Locale.US keeps month and AM/PM text independent of the device language. The
     * pattern pairs a 24-hour HH field with an a marker, so input text must carry both.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd-HH:mm a";
    private static final String DATE_FORMAT_MONTH_YEAR = "dd/MM";

    /**
     * Returns null, after printing the stack trace, when the text does not match DATE_FORMAT, so
     * callers must handle a null Date.
     */
    public static Date parseDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }

    /**
     * Only day and month are read, so the year of the returned Date falls back to the formatter's
     * default. Returns null on a parse failure.
     */
    public static Date parseDateMonthYear(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_MONTH_YEAR, Locale.US);
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }

    /**
     * Reformats a DATE_FORMAT string into day, full month name and year in the device's default
     * locale. When parsing fails, the null Date makes format throw, the catch absorbs it, and an
     * empty string is returned.
     */
    public static String getProperDateFormat(String date) {
        StringBuilder dateToReturn = new StringBuilder();
        Date dateObj = CommonMethod.parseDate(date);
        try{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM, yyyy");
            dateToReturn.append(simpleDateFormat.format(dateObj));
        } catch (Exception e) {}
        return dateToReturn.toString();
    }

    /**
     * Writes only day and month, the inverse of parseDateMonthYear. The date must not be null.
     */
    public static String formatDateMonthYear(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_MONTH_YEAR, Locale.US);
         return simpleDateFormat.format(date);
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network counts as up. Returns false when
     * context or ConnectivityManager is null, or when neither network counts. Being static
     * synchronized, concurrent callers run one at a time on the class lock.
     */
    public static synchronized boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                boolean mobileNetwork = false;
                boolean wifiNetwork = false;
                NetworkInfo mobileInfo = mgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = mgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobileInfo != null) {
                    // From Lollipop on, a network counts only when its state name is CONNECTED.
                    // Earlier releases use isAvailable, which reports that connecting is possible
                    // rather than that it has happened.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mobileInfo.getState().toString().equals("CONNECTED"))
                            mobileNetwork = true;
                        else
                            mobileNetwork = false;

                    } else {
                        mobileNetwork = mobileInfo.isAvailable();

                    }

                }

                if (wifiInfo != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (wifiInfo.getState().toString().equals("CONNECTED"))
                            wifiNetwork = true;
                        else
                            wifiNetwork = false;

                    } else {
                        wifiNetwork = wifiInfo.isAvailable();

                    }

                }
                if (mobileNetwork == false && wifiNetwork == false)
                    flag = false;
                else
                    flag = true;
            }
        }
        return flag;
    }

    /**
     * Both listeners are optional: a null positive listener becomes one that only dismisses, and
     * the Cancel button is added only when a negative listener is given. The context must be an
     * Activity, since it is cast to check isFinishing before showing.
     */
    public static void showDialog(Context context, String title,
                                  String message, DialogInterface.OnClickListener positiveClick,
                                  DialogInterface.OnClickListener negativeClick) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        if (positiveClick == null) {
            positiveClick = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }

                }
            };
        }
        dialog.setPositiveButton(context.getResources().getString(R.string.ok),
                positiveClick);

        if (negativeClick != null) {
            dialog.setNegativeButton(
                    context.getResources().getString(R.string.cancel),
                    negativeClick);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        AlertDialog alertDialog = dialog.create();
        if (context != null && !((Activity) context).isFinishing()
                && alertDialog != null) {
            alertDialog.show();
        }
    }
    /**
     * Returns the straight-line distance in miles from the user to the bar's stored coordinates,
     * or 0.0 when the user location is null. Latitude and longitude are held as strings, so
     * malformed text throws NumberFormatException. Example: 3218.688 m between the two points
     * gives 2.0.
     */
    public static double getChurchDistanceFromUser(NearByBar church, Location userLocation) {
        double distanceInMiles = 0.0;
        if(userLocation != null){
            Location destinationLocation = new Location("");
            destinationLocation.setLatitude(Double.parseDouble(church.getGeometry().getLocation().getLat()));
            destinationLocation.setLongitude(Double.parseDouble(church.getGeometry().getLocation().getLng()));
            float distanceInMeters = userLocation.distanceTo(destinationLocation);
            distanceInMiles = convertToMiles(distanceInMeters);
        }
        return distanceInMiles;
    }
    /**
     * Same as showDialog but always without a Cancel button.
     */
    public static void showDialogWithOk(Context context, String title,
                                        String message, DialogInterface.OnClickListener positiveClick) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        if (positiveClick == null) {
            positiveClick = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }

                }
            };
        }
        dialog.setPositiveButton(context.getResources().getString(R.string.ok),
                positiveClick);

        dialog.setTitle(title);
        dialog.setMessage(message);
        AlertDialog alertDialog = dialog.create();
        if (context != null && !((Activity) context).isFinishing()
                && alertDialog != null) {
            alertDialog.show();
        }
    }
    /**
     * Like showDialogWithOk, but setCancelable(false) stops the back key and outside taps from
     * closing it, so only the OK button does.
     */
    public static void showDialogWithOkNonCancelable(Context context, String title,
                                        String message, DialogInterface.OnClickListener positiveClick) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        if (positiveClick == null) {
            positiveClick = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }

                }
            };
        }
        dialog.setCancelable(false);

        dialog.setPositiveButton(context.getResources().getString(R.string.ok),
                positiveClick);

        dialog.setTitle(title);
        dialog.setMessage(message);
        AlertDialog alertDialog = dialog.create();
        if (context != null && !((Activity) context).isFinishing()
                && alertDialog != null) {
            alertDialog.show();
        }
    }
    /**
     * One international mile is 1609.344 m, so 1609.344 gives 1.0 and 804.672 gives 0.5.
     */
    private static double convertToMiles(float dist) {
        return dist / 1609.344;
    }

    /**
     * LOCATION_PROVIDERS_ALLOWED holds the enabled providers as comma-separated text. Either gps
     * or network counts, so the check passes with only network location on.
     */
    public static boolean isGpsEnabled(Context context) {
        String provider = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return provider.contains("gps") || provider.contains("network");
    } public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    /**
     * Always uses the long toast duration.
     */
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

    }

    /**
     * Fixed-text dialog whose title and message come from string resources; its only button
     * dismisses.
     */
    public static void showDialogInternetNotConnected(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

            }
        };
        dialog.setPositiveButton(context.getResources().getString(R.string.ok),
                positiveClick);
        dialog.setTitle(context.getString(R.string.message));
        dialog.setMessage(context.getString(R.string.internet_not_connected));
        AlertDialog alertDialog = dialog.create();
        if (context != null && !((Activity) context).isFinishing()
                && alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Same as showDialogInternetNotConnected but with the internet_slow message.
     */
    public static void showDialogInternetSlow(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

            }
        };
        dialog.setPositiveButton(context.getResources().getString(R.string.ok),
                positiveClick);
        dialog.setTitle(context.getString(R.string.message));
        dialog.setMessage(context.getString(R.string.internet_slow));
        AlertDialog alertDialog = dialog.create();
        if (context != null && !((Activity) context).isFinishing()
                && alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Shows caller text under the shared message title, with a dismiss-only OK button.
     */
    public static void showMessageDialog(Context context, String messsage) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

            }
        };
        dialog.setPositiveButton(context.getResources().getString(R.string.ok),
                positiveClick);
        dialog.setTitle(context.getString(R.string.message));
        dialog.setMessage(messsage);
        AlertDialog alertDialog = dialog.create();
        if (context != null && !((Activity) context).isFinishing()
                && alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Builds a Places photo URL capped at 400 px wide, on the Google base URL that
     * RestClientGoogle uses. The reference and key are appended exactly as given.
     */
    public static String getPhotoUrl(String refrence, String key) {
        return RestClientGoogle.getBaseUrl() + "place/photo?maxwidth=400&photoreference="+ refrence +"&key=" + key;
    }

}

/*
 * Turns a server notification into a MaterialDialog builder. The dialog type picks the buttons,
 * and the action type picks what the positive button does and whether the dialog can be cancelled.
 * Title and body fill a custom layout, taken from the Turkish or English fields depending on the
 * device language. With an image URL, ImageLoadTask downloads the icon on a background thread and
 * sets it after the builder has been returned; otherwise the given app icon or a default alert
 * icon is shown. Callers build and show the dialog themselves.
 */
package com.calnevik.mapview.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.endpoint.indooraendpoint.model.Notification2;
import com.calnevik.sdk.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

public class DialogFactory {

    public static MaterialDialog.Builder buildDialog(final Context context, Notification2 notification, @Nullable Integer appIconResId) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        // A null type makes the string switch throw, and an unrecognised type adds no buttons.
        switch (notification.getNotificationDialogType()) {
            case "YesNo":
                builder.positiveText(R.string.yes);
                builder.negativeText(R.string.no);
                break;
            case "Ok":
                builder.positiveText("OK");
                break;
        }

        switch (notification.getNotificationActionType()) {
            case "GoToRegion":
                // The action arguments are a comma-separated list and only the first entry is
                // used; a value that is not a number makes Long.valueOf throw
                // NumberFormatException.
                String idString = notification.getNotificationActionArgs().split(",")[0];
                Long regionId = Long.valueOf(idString);
                // A region id of -1 is rejected: arguments "-1,x" give id -1, and the call throws.
                if(regionId == -1) {
                    throw new NullPointerException("If you set ActionType to be GO_TO_REGION, then you must set regionId");
                }
                builder.cancelable(false);
                break;
            case "GoToUrl":
                // Tapping the positive button opens this URL with an ACTION_VIEW intent, and the
                // dialog cannot be dismissed by cancelling.
                final String url = notification.getNotificationActionArgs().split(",")[0];
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(browserIntent);
                    }
                });
                builder.cancelable(false);
                break;
            case "Dismiss":
                // Dismiss and CustomAction allow cancelling and add no button callback here.
                builder.cancelable(true);
                break;
            case "CustomAction":
                builder.cancelable(true);
                break;
        }

        // Configure button styling
        builder.buttonsGravity(GravityEnum.CENTER);
        builder.buttonRippleColor(context.getResources().getColor(R.color.primary));
        builder.btnStackedGravity(GravityEnum.CENTER);

        // Define and initialize view and its components
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dialog, null);

        TextView message = (TextView) view.findViewById(R.id.dialog_text);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        ImageView icon = (ImageView) view.findViewById(R.id.dialog_icon);

        // Populate the view with the notification information
        if (Locale.getDefault().getLanguage().equals("tr")) {
            // Only the language code is compared, so any Turkish locale uses the Tr fields; a null
            // field keeps the layout's own text.
            if (notification.getSubjectTr() != null) {
                title.setText(notification.getSubjectTr());
            }
            if (notification.getBodyTr() != null) {
                message.setText(notification.getBodyTr());
            }
        } else {
            if (notification.getSubjectEn() != null) {
                title.setText(notification.getSubjectEn());
            }
            if (notification.getBodyEn() != null) {
                message.setText(notification.getBodyEn());
            }
        }

        // Check if a custom icon was provided
        if (notification.getImageUrl() != null) {
            // The icon view is filled later, when the download finishes.
            new ImageLoadTask(icon)
                    .execute(notification.getImageUrl());
        } else {
            // The caller's icon resource is used when given; otherwise the default alert icon is.
            @SuppressWarnings("ConstantConditions")
            int resId = appIconResId != null ?
                    appIconResId :
                    R.drawable.ic_notification_alert;

            icon.setImageResource(resId);
        }


        // Assembling the layout
        builder.customView(view, true);

        return builder;
    }
    private static class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageView;

        public ImageLoadTask(ImageView view) {
            imageView = view;
        }

        @Override
        protected Bitmap doInBackground(String... url) {
            // Only the first URL is used, and any failure is logged and gives a null bitmap.
            String urldisplay = url[0];
            Bitmap mIcon11 = null;
            InputStream in = null;
            try {
                in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null bitmap falls back to the default alert icon.
            if (imageView != null && result != null) {
                imageView.setImageBitmap(result);
            } else {
                imageView.setImageResource(R.drawable.ic_notification_alert);
            }
        }
    }
}

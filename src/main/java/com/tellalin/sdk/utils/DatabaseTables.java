/*
 * Static helpers that read and write the offer, notification and category tables through
 * LocalDatabase. Each method creates and opens its own LocalDatabase and closes it in finally, so
 * no connection is shared between calls. Columns are chosen by index into LocalDatabase's column
 * sets: 1 for offers, 2 for notifications, 3 for categories. Offers and notifications are
 * upserted: a query by id decides between update and insert. saveOffer, insertOffer and
 * saveNotification turn failures into TellalinException carrying an ErrorCode name; the other
 * methods log the failure and return a default.
 */
package com.tellalin.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.DownloadType;
import com.tellalin.sdk.enums.ErrorCode;
import com.tellalin.sdk.exceptions.TellalinException;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.notification.NotificationData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseTables {

    /**
     * Upserts the offer row for adCampaignId. If a row exists and its stored url differs from
     * adPath, the cached video and image files named in that row are deleted first. The row is
     * then updated with use_date, url, expiry_days and the file-name column chosen by
     * downloadType. Returns the count of updated rows, or the row id from insertOffer.
     * SQLException maps to ERROR_DATABASE_OPEN and any other exception to
     * ERROR_OFFER_TABLE_UPDATE.
     */
    public static long saveOffer(Context c, String adCampaignId, String expiryDays, String adPath, String localPath,
            DownloadType downloadType) throws TellalinException {
        LocalDatabase database = new LocalDatabase(c);
        Cursor cursor = null;
        long rowId = 0;
        try {
            database.open();
            String selection = "offer_id=?";
            //checking if offer already exists in offer table or not
            cursor = database.query("tbl_offer", 1, selection, new String[]{adCampaignId}, null, null, null);
            // Only the first matching row's url and file names are read, but the update below
            // rewrites every row with this offer_id.
            if (cursor != null && cursor.getCount() > 0) {
                Logger.e("Offers count: " + cursor.getCount());
                cursor.moveToFirst();
                String oldUrl = cursor.getString(cursor.getColumnIndex("url"));
                // delete old cache files if new file has been downloaded
                if (!adPath.equalsIgnoreCase(oldUrl)) {
                    String videoFileName = cursor.getString(cursor
                            .getColumnIndex("video_file_name"));
                    String imageFileName = cursor.getString(cursor
                            .getColumnIndex("image_file_name"));
                    if (SdkUtils.isNotEmpty(videoFileName) && CacheFiles.deleteFile(videoFileName)) {
                        Logger.e("Deleted file: " + videoFileName + "for offer id: " + adCampaignId);
                    }
                    if (SdkUtils.isNotEmpty(imageFileName) && CacheFiles.deleteFile(imageFileName)) {
                        Logger.e("Deleted file: " + imageFileName);
                    }
                }

                // Only one file-name column is written, so a row can keep both a video and an
                // image file name from separate downloads.
                if (downloadType == DownloadType.VIDEO_DOWNLOAD) {
                    rowId = database.update("tbl_offer", new String[]{"use_date", "video_file_name", "url", "expiry_days"}, new String[]{
                            Long.toString(System.currentTimeMillis()), localPath, adPath, expiryDays}, "offer_id=?", new String[]{adCampaignId});
                } else {
                    rowId = database.update("tbl_offer", new String[]{"use_date", "image_file_name", "url", "expiry_days"}, new String[]{
                            Long.toString(System.currentTimeMillis()), localPath, adPath, expiryDays}, "offer_id=?", new String[]{adCampaignId});
                }
            } else {
                // localPath goes into the video or the image slot according to downloadType, and
                // the other slot is null. insertOffer opens a second LocalDatabase while this one
                // is still open, and any TellalinException it throws is rewrapped below as
                // ERROR_OFFER_TABLE_UPDATE.
                if (downloadType == DownloadType.VIDEO_DOWNLOAD) {
                    rowId = insertOffer(c, adCampaignId, expiryDays, adPath, localPath, null);

                } else {
                    rowId = insertOffer(c, adCampaignId, expiryDays, adPath, null, localPath);
                }
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
            // SQLException is caught before the general handler so database errors keep their own
            // error code.
            throw new TellalinException(ErrorCode.ERROR_DATABASE_OPEN.toString());
        } catch (Exception e) {
            Logger.printStackTrace(e);
            throw new TellalinException(ErrorCode.ERROR_OFFER_TABLE_UPDATE.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
        return rowId;
    }

    /**
     * Overwrites expiry_days on every offer row, since the where clause is null, with the stored
     * refresh rate in days. All errors are logged and none are thrown.
     */
    public static void updateOfferExpiry(Context context) {
        try {
            LocalDatabase database = new LocalDatabase(context);
            try {
                database.open();
                database.update("tbl_offer", new String[]{"expiry_days"}, new String[]{Integer.toString(
                                TellalinStorage.getStore(context).getRefreshRateInDays())
                }, null, null);

            } catch (Exception e) {
                Logger.printStackTrace("failed to update offer table", e);
            } finally {
                database.close();
            }
        } catch (Exception e) {
            Logger.printStackTrace("failed to update offer table", e);
        }
    }

    /**
     * Stamps use_date with the current time on rows whose url equals the campaign's trimmed form
     * url. Matching is by url, not by offer_id, so only rows saved with exactly that adPath
     * change. A null url throws inside the try and is only logged.
     */
    public static void markOfferUsed(Context context, AdCampaign campaign) {
        LocalDatabase database = new LocalDatabase(context);
        try {
            database.open();
            database.update("tbl_offer", new String[]{"use_date"}, new String[]{
                            Long.toString(System.currentTimeMillis())},
                    "url=?", new String[]{campaign.getCampaignFormUrl().trim()});

        } catch (Exception e) {
            Logger.printStackTrace("failed to update offer table", e);
        } finally {
            database.close();
        }
    }

    /**
     * Returns use_date of the first offer row for the campaign's offer id, read as a long. Returns
     * 0 when no row exists or the read fails. use_date holds the text of
     * System.currentTimeMillis(), which SQLite converts for getLong.
     */
    public static long getOfferUseDate(Context c, AdCampaign campaign) {
        LocalDatabase db = new LocalDatabase(c);
        Cursor cursor = null;
        try {
            db.open();
            cursor = db.query("tbl_offer", 1, "offer_id = ?",
                    new String[]{String.valueOf(campaign.getOfferId())}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getLong(cursor.getColumnIndex("use_date"));
            }
        } catch (Throwable e) {
            Logger.printStackTrace("failed to getCampaignUseDate", e);
        } finally {
            // Runs on the early return above as well, after the value has been read.
            db.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Inserts one row with column set 1. The values fill offer_id, use_date (now), expiry_days,
     * url, video_file_name and image_file_name, in that order after sr_no. event_uri is not
     * supplied, so it takes its column default of null. Returns the new row id, or -1 when the
     * insert fails without throwing.
     */
    private static long insertOffer(Context c, String mOfferId, String mExpiryDays, String adUrl,
            String videoFileName, String imageFileName) throws TellalinException {
        LocalDatabase database = new LocalDatabase(c);
        try {
            database.open();
            String[] values = new String[]{mOfferId, Long
                    .toString(System.currentTimeMillis()), mExpiryDays, adUrl, videoFileName,
                    imageFileName};

            for (int index = 0; index < values.length; index++) {
                Logger.i("add To Offer Table : values[" + index + "] : " + values[index]);
            }
            return database.insert("tbl_offer", 1, values);

        } catch (SQLException e) {
            Logger.printStackTrace(e);
            throw new TellalinException(ErrorCode.ERROR_DATABASE_OPEN.toString());
        } catch (Exception e) {
            Logger.printStackTrace(e);
            throw new TellalinException(ErrorCode.ERROR_OFFER_TABLE_INSERT.toString());
        } finally {
            database.close();
        }

    }

    /**
     * Builds a comma-separated list of every offer_id, ordered by the use_date column; for
     * example, rows A then B give "A,B". An empty table or a failed query yields "0". Errors are
     * logged and never thrown.
     */
    public static String getOfferIds(Context c) {
        Cursor cursor = null;
        StringBuilder offerIds = new StringBuilder();
        LocalDatabase db = new LocalDatabase(c);

        try {
            db.open();
            cursor = db.queryOrNull("tbl_offer", 1, null, "use_date");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    offerIds.append(cursor.getString(cursor.getColumnIndex("offer_id")));
                    offerIds.append(",");
                } while (cursor.moveToNext());

                // Removes the comma left after the last id.
                offerIds.deleteCharAt(offerIds.length() - 1);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
            Logger.e(ErrorCode.ERROR_DATABASE_OPEN.toString());
        } catch (Exception e) {
            Logger.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        // An empty result is replaced by "0", so callers always get at least one entry.
        if (!SdkUtils.isNotEmpty(offerIds.toString())) {
            offerIds.append("0");
        }
        return offerIds.toString();
    }

    /**
     * Upserts a notification by notification_id. The 14 values follow column set 2 after sr_no, so
     * one array serves the insert and, together with the explicit column list, the update.
     * SQLException maps to ERROR_DATABASE_OPEN. Any other exception, including a failed update,
     * maps to ERROR_NOTIFICATION_TABLE_INSERT.
     */
    public static void saveNotification(Context c, NotificationData notification)
            throws TellalinException {
        Cursor cursor = null;
        LocalDatabase db = new LocalDatabase(c);
        try {
            db.open();
            String[] values = new String[]{notification.getNotificationId(), notification
                    .getAppId(), notification.getHeader(), notification
                    .getBody(), notification.getImageUrl(), notification.getImageLocalPath(), notification
                    .getUuid(), notification.getTimestamp(), notification.getUpdateTime(), notification
                    .getRepeatBy(), notification.getFrequency(), notification.getDates(), notification.getHour(), notification.getDays()};

            for (int index = 0; index < values.length; index++) {
                Logger.i("add To Notification Table : values[" + index + "] : " + values[index]);
            }

            String selection = "notification_id=?";
            cursor = db
                    .query("tbl_notification", 2, selection, new String[]{notification
                            .getNotificationId()}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                Logger.i(
                        "Updating Transaction Table All values for " + notification.getNotificationId());
                db.update("tbl_notification", new String[]{"notification_id", "app_id", "header",
                                "body",
                                "image_url", "image_local_path", "uuid", "timestamp",
                                "update_time", "repeat_by", "frequency", "dates",
                                "hour", "days"},
                        values, "notification_id=?", new String[]{notification.getNotificationId()});
            } else {
                db.insert("tbl_notification", 2, values);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
            throw new TellalinException(ErrorCode.ERROR_DATABASE_OPEN.toString());
        } catch (Exception e) {
            Logger.printStackTrace(e);
            throw new TellalinException(ErrorCode.ERROR_NOTIFICATION_TABLE_INSERT.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * Sets localPath on the passed object before touching the database, so the object holds the
     * new path even if the update fails. Failures are only logged.
     */
    public static void updateNotificationImage(Context c, NotificationData notification,
            String localPath) {
        LocalDatabase database = new LocalDatabase(c);
        try {
            notification.setImageLocalPath(localPath);
            database.open();
            database.update("tbl_notification", new String[]{"image_local_path"}, new String[]{localPath},
                    "notification_id=?",
                    new String[]{notification.getNotificationId()});
        } catch (SQLException e) {
            Logger.printStackTrace(e);
            Logger.e(ErrorCode.ERROR_DATABASE_OPEN.toString());
        } catch (Exception e) {
            Logger.printStackTrace(e);
        } finally {
            database.close();
        }
    }

    /**
     * Empties tbl_category, since an empty where clause removes every row, then refills it from
     * map, which maps package name to category. The result of the delete only affects logging.
     * Returns false on any throwable after logging it, otherwise true.
     */
    public static boolean replaceCategories(Context c, Map<String, String> map) {
        LocalDatabase db = new LocalDatabase(c);
        try {
            db.open();
            if (db.delete("tbl_category", "", null)) {
                Logger.d("Deleted successfully category table");
            }
            db.insertCategories(map);

        } catch (Throwable e) {
            Logger.e("Could not insert data to category table");
            Logger.printStackTrace(e);
            return false;
        } finally {
            db.close();

        }

        return true;
    }

    /**
     * Reads every category row into a package-to-category map. A later row with the same pkg
     * replaces the earlier one. A null pkg or category makes ConcurrentHashMap throw, which stops
     * reading and returns the rows gathered so far.
     */
    public static ConcurrentHashMap<String, String> getCategories(Context c) {
        Cursor cursor = null;
        LocalDatabase db = new LocalDatabase(c);
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

        try {
            db.open();
            cursor = db.queryOrNull("tbl_category", 3, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    map.put(cursor.getString(cursor.getColumnIndex("pkg")), cursor.
                            getString(cursor.getColumnIndex("category")));

                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            Logger.e("Could not fetch data from category table");
            Logger.printStackTrace(e);
            return map;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return map;
    }

}

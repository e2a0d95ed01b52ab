/*
 * Runs as a background task that scans every stored offer, removes those used longer than their
 * expiry days, and empties the two cache folders when the offer table yields no rows. Both runTask
 * and doInBackground call the same private routine. The request-related overrides all return null,
 * and no network call is made here.
 */
package com.tellalin.sdk.utils;

import android.content.Context;
import android.database.Cursor;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.net.BaseRequestTask;
import com.tellalin.sdk.net.RequestMethodType;

/**
 * Deletes stored offers whose usage period exceeds their expiry days, and
 * clears the cached folders when no offers are stored.
 */
public class ExpiredOfferCleaner extends BaseRequestTask {

  public ExpiredOfferCleaner(Context context) {
    super(context);
  }

  /**
   * Any exception, such as a non-numeric date or expiry value, is logged and ends the scan for the
   * remaining rows. The cursor and database are closed in every case.
   */
  private Void deleteExpiredOffers() {
    LocalDatabase dbHelper = new LocalDatabase(context);
    Cursor cursor = null;
    try {
      dbHelper.open();

      cursor = dbHelper.queryOrNull("tbl_offer", 1, null, null);

      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToFirst();
        do {
          String usedDate = cursor.getString(cursor.getColumnIndex("use_date"));
          Logger.i("Used date: " + usedDate);

          String expiryDays =
            cursor.getString(cursor.getColumnIndex("expiry_days"));

          // use_date is read as epoch milliseconds.
          long diff = System.currentTimeMillis() - Long.parseLong(usedDate);
          Logger.i("Used date difference: " + diff);

          // The division is on longs, so only whole days are counted before the float conversion.
          // For example, 1.5 days (129600000 ms) gives 1, which is not greater than an expiry of 1
          // day.
          float usedFor = diff / (24 * 60 * 60 * 1000);
          Logger.i("Used days: " + usedFor);

          if (usedFor > Float.parseFloat(expiryDays)) {
            String offerId = cursor.getString(cursor.getColumnIndex("offer_id"));
            Logger.i("Expired offer : deleting: " + offerId);
            SdkUtils.deleteVideoOffer(context, null, offerId, null);
          }
        } while (cursor.moveToNext());
      } else {
        Logger.i("Offer Table Empty !");
        CacheFiles.deleteFolderFiles(context, CacheFiles.getPvFolderName());
        CacheFiles.deleteFolderFiles(context, CacheFiles.getPiFolderName());
      }
    } catch (Exception e) {
      Logger.printStackTrace(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      dbHelper.close();
    }

    return null;
  }

  @Override
  public final String getUrl() {
    return null;
  }

  @Override
  public final Object runTask() {

    return deleteExpiredOffers();
  }

  @Override
  public final Object parseResponse(String responseString) {
    return null;
  }

  @Override
  public final RequestMethodType getMethodType() {
    return null;
  }

  @Override
  public final String getBody() {
    return null;
  }

  @Override
  public Object doInBackground(Object[] objects) {

    return deleteExpiredOffers();
  }

  @Override
  public void onPostExecute(Object result) {

  }

}

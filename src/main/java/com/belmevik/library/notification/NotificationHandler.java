/*
 * Turns a NotificationModel into a posted system notification with a custom layout, whose tap
 * intent carries a category-specific tag and id extras. onHandleNotification is the entry point.
 * When the model has a non-empty image URL, it hands the whole job to imageNotification, which
 * downloads the bitmap and uses the image layout. Otherwise it builds the text-only general layout
 * itself. Both methods map the category through a long if/else chain, use one time-derived id as
 * both the notify id and the PendingIntent request code, and, on API 26 and above, register the
 * "SDKBelmevik" channel before posting. Some branches also write shared state: TemporaryCache
 * flags and the "isNOTIFICATIONID" preference.
 */
package com.belmevik.library.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.GetBitmapFromUrl;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

/**
 * Posts the SDK's push notifications. Every tap target is BelmevikDashboard; the "tag" extra names
 * the screen and further extras carry the ids that screen needs.
 */
public class NotificationHandler {

	/**
	 * Log tag shared by the Log and Logger calls in both static methods.
	 */
	private static final String TAG = "NotificationModel";

	/**
	 * The context argument is ignored and the constructor holds no state. Both working methods are
	 * static, so callers do not need an instance.
	 */
	public NotificationHandler(Context context) {

	}

    // Last five digits of the current time in milliseconds.
    private static int getUniqueNotificationID() {
        // The result lies in 0..99999. For example, a millisecond string ending in "98765" gives
        // 98765, and one ending in "00042" gives 42. Integer.valueOf tolerates the leading zeros,
        // and the string always has more than five characters, so the substring cannot go out of
        // range.
        String millis = String.valueOf(System.currentTimeMillis());
        return Integer.valueOf(millis.substring(millis.length() - 5));
    }

    /**
     * Builds and posts a notification that uses the image layout. The category picks the tag and
     * extras put on a BelmevikDashboard intent. The model supplies the title, message, image URL
     * and ids. When reached from onHandleNotification, any exception thrown here, including one
     * from a null category, propagates to that method's catch block.
     */
    public static void imageNotification(Context context, NotificationModel model, String category) {
        Intent intent = null;
        // The application context is used for the bitmap loader and for the system
        // NotificationManager. The context argument is used for intents, resources and
        // NotificationManagerCompat.
        Context conn = Belmevik.getInstance().application;
        Log.d(TAG, "imageNotification: " + category);
        Log.d(TAG, "imageNotification: " + model.getMatchId());
        String title = model.getHeading();
        String message = model.getContent();
        String bigImageUrl = model.getImageUrl();
        Bitmap bigImage = null;

        // With a null URL the image stays null and the layout gets no bitmap. When called from
        // onHandleNotification the URL is also non-empty.
        if (bigImageUrl != null) {
            try {
                // get() blocks the calling thread until the download task on the thread pool
                // finishes. Any failure, including interruption, is caught and leaves the image
                // null, so the notification is still posted without a picture.
                bigImage = new GetBitmapFromUrl(conn).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,bigImageUrl).get();
            } catch (Exception e) {
                e.printStackTrace();
                bigImage = null;
            }
        }
        // This one value serves as the notify id and as the PendingIntent request code. A distinct
        // request code keeps each notification's PendingIntent, and therefore its extras, apart
        // from earlier ones, because extras are not part of PendingIntent matching.
        int belmevik_id = getUniqueNotificationID();

        // Only categories listed in this chain get a tag. A category handled only in
        // onHandleNotification, such as sdkBelmevikGameWinner, falls through to the final else and
        // gets a BelmevikDashboard intent with no extras.
        if (category.equals("sdkBelmevikDashboard")) {
            intent = new Intent(context, BelmevikDashboard.class);

            // NEW_TASK with CLEAR_TASK makes the tap start the dashboard in a fresh task,
            // replacing any existing task for it. Branches that set no flags keep the intent's
            // default launch behaviour, because this method adds no flags after the chain.
            intent.putExtra("tag", category);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkGameWallet")) {
            intent = new Intent(context, BelmevikDashboard.class);

            // The wallet category is sent on under the winner tag that onHandleNotification uses
            // for sdkBelmevikGameWinner.
            intent.putExtra("tag", "sdkBelmevikGameWinner");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkReferalWallet")) {
            intent = new Intent(context, BelmevikDashboard.class);

            intent.putExtra("tag", category);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkCoinWallet")) {
            intent = new Intent(context, BelmevikDashboard.class);

            intent.putExtra("tag", "sdkBelmevikCoinsWinner");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkInviteFiftyThounsand")) {
            intent = new Intent(context, BelmevikDashboard.class);

            intent.putExtra("tag", "sdkInviteFiftyThounsand");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkCardPaytm")) {
            intent = new Intent(context, BelmevikDashboard.class);

            intent.putExtra("tag", "sdkCardPaytm");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkEarnCoins")) {
            intent = new Intent(context, BelmevikDashboard.class);

            intent.putExtra("tag", category);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if (category.equals("sdkCricketPrediction")) {
            // Three categories (sdkCricketPrediction, sdkPredictMatch, sdkWatchVideo) share one
            // pattern: the category as the tag, the model's match id under "matchId", and the
            // new-task/clear-task flags.
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
            intent.putExtra("matchId", model.getMatchId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if (category.equals("sdkPredictMatch")) {
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
            intent.putExtra("matchId", model.getMatchId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if (category.equals("sdkWatchVideo")) {
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
            intent.putExtra("matchId", model.getMatchId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if (category.equals("sdkPLayStoreLanding")) {
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else if (category.equals("sdkbggameDashboard")) {
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
        }
        else if (category.equals("sdkbggame")) {
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
            intent.putExtra("game_id", model.getGame_id());
        }
        else if (category.equals("sdkbggameContest")) {
            // This global flag is set when the notification is posted, not when it is tapped. The
            // notification does not have to be opened for other code reading TemporaryCache to see
            // it as true.
            TemporaryCache.getInstance().showGameDownload=true;
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
            intent.putExtra("game_id", model.getGame_id());
            intent.putExtra("contest_id", model.getContest_id());
        }
        else if (category.equals("hourlyQuiz")) {
            // hourlyQuiz and the quiz branches below take their id from the model's hourly quiz id
            // field and differ only in the extra key: hourlyQuizId, cricketQuizId, celebquiz_id,
            // and so on. The exception is wordPower, which uses getWordPower_id.
            TemporaryCache.getInstance().showGameDownload=true;

            intent = new Intent(context, BelmevikDashboard.class);
                intent.putExtra("tag", category);
                intent.putExtra("hourlyQuizId", model.getHourlyQuiz_id());
            }
        else if (category.equals("wordPower")) {
            TemporaryCache.getInstance().showGameDownload=true;

            intent = new Intent(context, BelmevikDashboard.class);
                intent.putExtra("tag", category);
                intent.putExtra("wordPowerId", model.getWordPower_id());
            }
        else if (category.equals("cricketQuiz")) {
            TemporaryCache.getInstance().showGameDownload=true;

            intent = new Intent(context, BelmevikDashboard.class);
                intent.putExtra("tag", category);
                intent.putExtra("cricketQuizId", model.getHourlyQuiz_id());
            }
        else if (category.equals("celebQuiz")) {
            TemporaryCache.getInstance().showGameDownload=true;

            intent = new Intent(context, BelmevikDashboard.class);
                intent.putExtra("tag", category);
                intent.putExtra("celebquiz_id", model.getHourlyQuiz_id());
        }
        else if (category.equals("videoQuizNoti")) {
            // The video quiz id is read from the model's match id field, as is the image quiz id
            // further down.
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
            Log.d(TAG, "Notification2: " + model.getMatchId());
            intent.putExtra("videoquiz_id", model.getMatchId());
        }
        else if (category.equals("videoQuizStart")) {
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
            intent.putExtra("videoquiz_id", model.getMatchId());
        }
        else if (category.equals("videoQuizDashboard")) {
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
        }
        else if (category.equals("ImageQuizStart")) {
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
            intent.putExtra("imagequiz_id", model.getMatchId());
        }
        else if (category.equals("imagequiz")) {
            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
        }
        else if (category.equals("securitymeasures")) {
                // The intent is built inside a try block. If its construction throws, the
                // exception is printed and intent stays null when it reaches
                // PendingIntent.getActivity.
                try {
                    intent = new Intent(context, BelmevikDashboard.class);
                    intent.putExtra("tag", category);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        else if (category.equals("EXAM_PREP_NEW")) {
            // EXAM_PREP_NEW passes the hourly quiz id under EXAM_PREP_NEW_EXAM_ID. In
            // onHandleNotification, the exam winner categories fill that key from getExamPrep_id
            // instead.
            TemporaryCache.getInstance().showGameDownload=true;

            intent = new Intent(context, BelmevikDashboard.class);
            intent.putExtra("tag", category);
            intent.putExtra("EXAM_PREP_NEW_EXAM_ID", model.getHourlyQuiz_id());
        }
        else if (category.equals("currentAffairs")) {
                intent = new Intent(context, BelmevikDashboard.class);
                intent.putExtra("tag", category);
                intent.putExtra("current_affair_noti", model.getHourlyQuiz_id());
            }
        else if (category.equals("battleContest")) {
                // battleContest and iplBelmevikDashboard put the id under the key hourlyQuiz_id,
                // not the hourlyQuizId key used by hourlyQuiz. In onHandleNotification,
                // iplBelmevikDashboard adds no id extra at all.
                TemporaryCache.getInstance().showGameDownload=true;

                intent = new Intent(context, BelmevikDashboard.class);
                intent.putExtra("tag", category);
                intent.putExtra("hourlyQuiz_id", model.getHourlyQuiz_id());
            }
        else if (category.equals("iplBelmevikDashboard")) {
            TemporaryCache.getInstance().showGameDownload=true;

            intent = new Intent(context, BelmevikDashboard.class);
                intent.putExtra("tag", category);
                intent.putExtra("hourlyQuiz_id", model.getHourlyQuiz_id());
            }
        else if (category.equals("stripUrlLink")) {
            // The strip URL from the model is passed unchanged in the "stripUrl" extra.
            TemporaryCache.getInstance().showGameDownload=true;

            intent = new Intent(context, BelmevikDashboard.class);
                intent.putExtra("tag", category);
                intent.putExtra("stripUrl", model.getStripUrl());
            }else
        intent = new Intent(context, BelmevikDashboard.class);
        // Any category not matched above reaches this line with a bare dashboard intent carrying
        // no tag. FLAG_IMMUTABLE fixes the intent's contents once the PendingIntent is created.
        PendingIntent pIntent = PendingIntent.getActivity(context, belmevik_id,
                intent, PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/"
                + R.raw.appnotifications);
        RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.layout_sdk_image_notification);
        // The title, message and bitmap go into the custom view only when the model's content is
        // non-null. Otherwise the layout keeps its defaults, while the builder below still
        // receives the title and message as plain text.
        if (model.getContent() != null) {
            notificationView.setTextViewText(R.id.notificationText,title);
            notificationView.setTextViewText(R.id.notificationMessage,message);
            notificationView.setImageViewBitmap(R.id.iv_notifi, bigImage);
        }
        // From API 26 a notification must name a channel. The channel is rebuilt and registered on
        // every call. Once it exists, Android keeps its original sound and importance and ignores
        // new values for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "SDKBelmevik";
            String CHANNEL_NAME = "SDKBelmevik";

            NotificationManager notificationManager = (NotificationManager) conn.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // USAGE_ALARM makes the channel's sound play through the alarm audio stream rather
            // than the notification stream.
            notificationChannel.setSound(soundUri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            NotificationCompat.Builder builder = null;

            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            // The image layout is used only as the expanded (big) view. The collapsed view comes
            // from the content title and text under DecoratedCustomViewStyle, so both views show
            // the same title and message.
            builder.setCustomBigContentView(notificationView).setSmallIcon(R.drawable.sdk_icon)
                    .setContentIntent(pIntent).setContentTitle(title)
                    .setContentText(message).setAutoCancel(true)
                        .setSmallIcon(R.drawable.sdk_icon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            // On API 26 and above the channel's sound takes precedence over this builder setting.
            // The setting matters on older releases.
            builder.setSound(soundUri);
            notificationManagerCompat.notify(belmevik_id /*ID of notification*/, builder.build());
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // Before API 26 no channel exists, so the builder is created without a channel id.
            // Otherwise it is configured the same way as the branch above.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setCustomBigContentView(notificationView).setSmallIcon(R.drawable.sdk_icon)
                    .setContentIntent(pIntent).setContentTitle(title)
                    .setContentText(message).setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            builder.setSound(soundUri);
            notificationManagerCompat.notify(belmevik_id /*ID of notification*/, builder.build());
        }
    }
	/**
	 * Entry point for an incoming push model. It logs the model, delegates image notifications,
	 * resolves the category to a tagged dashboard intent, and can suppress the contest reminder.
	 * Unless suppressed, it posts a text-only notification. Every exception inside is caught at
	 * the end, so callers never see one and, in that case, nothing is posted.
	 */
	public static void onHandleNotification(NotificationModel model) {
		try {
			Intent intentNext = null;
			// Application context from the Belmevik singleton, which supplies every intent,
			// resource lookup and system service here.
			Context con = Belmevik.getInstance().application;
			try	{
				// Logging is wrapped separately so that a failing toString cannot stop the
				// notification from being built.
				Logger.d("NOTIFICATION",model.toString());
			}
			catch (Exception e){
				e.printStackTrace();
			}

			// Fetched up front and used only in the API 26+ branch to register the channel. A null
			// result just skips channel creation.
			NotificationManager mNotificationManager = (NotificationManager)
					Belmevik.getInstance().application
							.getSystemService(Context.NOTIFICATION_SERVICE);
			SharedPrefController.getSharedPreferencesController(con);

			// Taken before branching because sdkBelmevikStartTwoMin stores this value, and it must
			// equal the id used in notify below.
			int belmevik_id = getUniqueNotificationID();

			String Category =
					model.getCategory();
			String bigImageUrl = model.getImageUrl();
			// A null or empty URL, for example "", stays on the text-only path. Any other string
			// hands off to imageNotification, and this method returns without building anything
			// itself.
			if (bigImageUrl != null && bigImageUrl.length() > 0) {
				imageNotification(con, model, Category);
				return;
			}

			// Cleared when this contest notification should not be shown.
			boolean isNotify = true;

			// Comparing a null category throws here, and the catch at the end of the method logs
			// it. A category matching none of the branches gets a dashboard intent without a tag.
			if (Category.equals("sdkBelmevikFriendJoin")) {
				intentNext = new Intent(con,
						BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
			} else if (Category.equals("sdkBelmevikFriendPlayFirstGame")) {
				intentNext = new Intent(con,
						BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
			} else if (Category.equals("sdkSingleCoinAdded")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
			} else if (Category.equals("sdkBelmevikFristSecondGame")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
			} else if (Category.equals("sdkBelmevikUserGetRefMoney")) {
				intentNext = new Intent(con,
						BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
			} else if (Category.equals("sdkBelmevikGameWinner")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
			}
			else if (Category.equals("sdkBelmevikCoinsWinner")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
			} else if (Category.equals("sdkBelmevikPaytmTransferSuccess")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
				// The payment-success branch also passes the model's wallet value under
				// "rechargeTAG".
				intentNext.putExtra("rechargeTAG", model.getWallet());
			} else if (Category.equals("sdkBelmevikPaytmTransferFail")) {
				intentNext = new Intent(con,
						BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
			} else if (Category.equals("sdkCricketPredictionCampaign")) {
				TemporaryCache.getInstance().showGameDownload=true;

				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag", Category);
				intentNext.putExtra("matchId", model.getMatchId());
			} else if (Category.equals("sdkBelmevikStartTwoMin")) {
				TemporaryCache.getInstance().showGameDownload=true;

				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag", Category);
				// The same id later passed to notify is saved under "isNOTIFICATIONID", so other
				// code can find this notification's id after it is posted.
				AppPreferenceManager.getManager().putInt("isNOTIFICATIONID", belmevik_id);
				Logger.e(TAG, "notification id " + belmevik_id);
			}
			else if (Category.equals("sdkBelmevikDashboard")) {
				TemporaryCache.getInstance().showGameDownload=true;

				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			} else if (Category.equals("sdkGameWallet")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", "sdkBelmevikGameWinner");
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			} else if (Category.equals("sdkReferalWallet")) {
				intentNext = new Intent(con,
						BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			} else if (Category.equals("sdkCoinWallet")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", "sdkBelmevikCoinsWinner");
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}else if (Category.equals("sdkCelebQuizCoinsWinner")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", "sdkBelmevikCoinsWinner");
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}else if (Category.equals("sdkCelebQuizWinner")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", "sdkBelmevikGameWinner");
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}else if (Category.equals("SDKImageQuizCoinsWinner")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", "sdkBelmevikCoinsWinner");
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}else if (Category.equals("SDKImageQuizWinner")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", "sdkBelmevikGameWinner");
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			} else if (Category.equals("sdkInviteFiftyThounsand")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", "sdkInviteFiftyThounsand");
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			} else if (Category.equals("sdkCardPaytm")) {
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", "sdkCardPaytm");
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			} else if (Category.equals("sdkEarnCoins")) {
				intentNext = new Intent(con,
						BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			else if (Category.equals("sdkCricketPrediction")) {
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag", Category);
				intentNext.putExtra("matchId", model.getMatchId());
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			else if (Category.equals("sdkPredictMatch")) {
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag", Category);
				intentNext.putExtra("matchId", model.getMatchId());
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			else if (Category.equals("sdkWatchVideo")) {
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag", Category);
				intentNext.putExtra("matchId", model.getMatchId());
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			else if (Category.equals("sdkPLayStoreLanding")) {
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag", Category);
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			else if(Category.equals("game_downloaded")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);
				intentNext.putExtra("game_name",model.getHeading());
				intentNext.putExtra("game_file_name",model.getGameName());
				// The download-complete notification clears both TemporaryCache flags that other
				// branches set to true.
				TemporaryCache.getInstance().showGameDownload=false;
				TemporaryCache.getInstance().comingFragment =false;
				intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			}
			else if (Category.equals("sdkgameContestEnds")) {
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);
			}else if(Category.equals("sdkgameContestUserWins")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);
			}else if(Category.equals("sdkgameContest20min")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);
				intentNext.putExtra("userId",model.getUserId());
				intentNext.putExtra("game_id",model.getGame_id());
				intentNext.putExtra("contest_id",model.getContest_id());
				String userId = AndroidUtils.getUserId(Belmevik.getInstance().application);
				if (model.getUserId() != null) {
					if (userId.equalsIgnoreCase(model.getUserId())) {
						SharedPrefController sharedPreferencesController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
						long count = sharedPreferencesController.getLongValue(model.getUserId() + "_" + model.getGame_id() + "_" + model.getContest_id());
						// A rank of 0 never suppresses. For example, with a stored count of 5,
						// rank 3 suppresses (5 >= 3), while rank 8 is shown. If the model's user
						// id belongs to someone else, the reminder is always shown.
						if (model.getRank() != 0 && count >= model.getRank()) {
							isNotify = false;
						}
					}
				} else {
					isNotify = false;
				}
			}else if(Category.equals("Winners_screen_sdk")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);
			}else if(Category.equals("my_game_sdk")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);
			}else if(Category.equals("sdkbggameDashboard")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);

				}
			else if(Category.equals("sdkbggame")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);
				intentNext.putExtra("game_id",model.getGame_id());
			}
			else if(Category.equals("sdkbggameContest")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);
				intentNext.putExtra("game_id",model.getGame_id());
				intentNext.putExtra("contest_id",model.getContest_id());
			}
			else if(Category.equals("hourlyQuiz")){
				TemporaryCache.getInstance().showGameDownload=true;

				intentNext = new Intent(con, BelmevikDashboard.class);
					intentNext.putExtra("tag",Category);
					intentNext.putExtra("hourlyQuizId",model.getHourlyQuiz_id());

			}
			else if(Category.equals("wordPower")){
				// Unlike the image path, wordPower and cricketQuiz set no TemporaryCache flag
				// here.
				intentNext = new Intent(con, BelmevikDashboard.class);
                intentNext.putExtra("tag",Category);
                intentNext.putExtra("wordPowerId",model.getWordPower_id());

            }
            else if(Category.equals("cricketQuiz")){
                intentNext = new Intent(con, BelmevikDashboard.class);
                intentNext.putExtra("tag",Category);
                intentNext.putExtra("cricketQuizId",model.getHourlyQuiz_id());

            }
			else if(Category.equals("celebQuiz")){
				TemporaryCache.getInstance().showGameDownload=true;

				intentNext = new Intent(con, BelmevikDashboard.class);
					intentNext.putExtra("tag",Category);
					intentNext.putExtra("celebquiz_id",model.getHourlyQuiz_id());

			}
			else if(Category.equals("securitymeasures")){
					try {
						intentNext = new Intent(con, BelmevikDashboard.class);
						intentNext.putExtra("tag",Category);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(Category.equals("ImageQuizStart")){
					intentNext = new Intent(con, BelmevikDashboard.class);
					intentNext.putExtra("tag",Category);
					intentNext.putExtra("imagequiz_id",model.getMatchId());
				}
			else if(Category.equals("imagequiz")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);

			}else if(Category.equals("videoQuizStart")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);
				intentNext.putExtra("videoquiz_id",model.getMatchId());

			}else if(Category.equals("videoQuizDashboard")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);

			}
			else if(Category.equals("hourlyCricket")){
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag", Category);

			}else if(Category.equals("EXAM_PREP_NEW")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag", Category);
				intentNext.putExtra("EXAM_PREP_NEW_EXAM_ID", model.getHourlyQuiz_id());

			}else if(Category.equals("HourlyCricket_Winners_screen_sdk")){

				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);
			}else if(Category.equals("Exam_Winners_screen_sdk")){
				intentNext = new Intent(con, BelmevikDashboard.class);
				intentNext.putExtra("tag",Category);

			}else if(Category.equals("sdkExamAmtWinner")){
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag","sdkExamAmtWinner");
				intentNext.putExtra("EXAM_PREP_NEW_EXAM_ID", model.getExamPrep_id());

			}else if(Category.equals("sdkExamCoinsWinner")){
				intentNext = new Intent(con, BelmevikDashboard.class);

				intentNext.putExtra("tag","sdkExamCoinsWinner");
				intentNext.putExtra("EXAM_PREP_NEW_EXAM_ID", model.getExamPrep_id());

			}
			else if(Category.equals("sdkHourlyCricketWinner")){
					intentNext = new Intent(con, BelmevikDashboard.class);

					intentNext.putExtra("tag", "sdkHourlyCricketWinner");
				}
			else if(Category.equals("sdkHourlyCricketCoinsWinner")){
					intentNext = new Intent(con, BelmevikDashboard.class);

					intentNext.putExtra("tag", "sdkHourlyCricketCoinsWinner");
				}
			else if(Category.equals("currentAffairs")){
					intentNext = new Intent(con, BelmevikDashboard.class);

					intentNext.putExtra("tag", Category);
					intentNext.putExtra("current_affair_noti", model.getHourlyQuiz_id());

				}

				else if(Category.equals("videoQuizNoti")){
					Log.d(TAG, "Notification: "+ Category);
					intentNext = new Intent(con, BelmevikDashboard.class);

					intentNext.putExtra("tag", Category);
					Log.d(TAG, "Notification1: "+ model.getMatchId());
					intentNext.putExtra("videoquiz_id", model.getMatchId());

				}else if(Category.equals("battleContest")){
					intentNext = new Intent(con, BelmevikDashboard.class);
					intentNext.putExtra("tag", Category);
					intentNext.putExtra("hourlyQuiz_id", model.getHourlyQuiz_id());

				}else if (Category.equals("iplBelmevikDashboard")) {
					intentNext = new Intent(con, BelmevikDashboard.class);
					intentNext.putExtra("tag", Category);

			        }else if (Category.equals("stripUrlLink")) {
					TemporaryCache.getInstance().showGameDownload=true;

					intentNext = new Intent(con, BelmevikDashboard.class);
						intentNext.putExtra("tag", Category);
						intentNext.putExtra("stripUrl", model.getStripUrl());
					}else{
				// The fallback intent carries no extras. It still receives the launch flags below.
				intentNext = new Intent(con, BelmevikDashboard.class);
			}
				Uri soundUri = Uri.parse("android.resource://" + con.getPackageName()
						+ "/" + R.raw.appnotifications);

			// The flags are applied to every intent at this point, overriding whatever a branch
			// set. All text-only notifications therefore open the dashboard in a fresh, cleared
			// task.
			intentNext
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// The PendingIntent is built even when isNotify is false, but in that case it is never
			// attached to a posted notification.
			PendingIntent pIntent = PendingIntent.getActivity(con,
					belmevik_id, intentNext, PendingIntent.FLAG_IMMUTABLE);

			// The general layout is passed to setContent and shows only the heading and content.
			// No content title or text is set on the builder, so with null content the layout
			// keeps its default text.
			RemoteViews notificationView = new RemoteViews(con.getPackageName(), R.layout.notification_general);

			if (model.getContent() != null) {
				notificationView.setTextViewText(R.id.notificationText, model.getHeading());
				notificationView.setTextViewText(R.id.notificationMessage, model.getContent());
			}


			// When isNotify is false, nothing is posted. The only thing that can have happened is
			// the branch's own side effects, such as the preference write or the TemporaryCache
			// flags.
			if (isNotify) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

					String CHANNEL_ID = "SDKBelmevik";
					String CHANNEL_NAME = "SDKBelmevik";


					NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
					notificationChannel.setSound(soundUri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
					if (mNotificationManager != null) {
						mNotificationManager.createNotificationChannel(notificationChannel);
					}
					NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(con);

					NotificationCompat.Builder mBuilder = null;

					mBuilder = new NotificationCompat.Builder(con, CHANNEL_ID);

						// The custom view is set as the collapsed content under
						// DecoratedCustomViewStyle, so the system frame wraps it with the small
						// icon and app header.
						mBuilder.setContent(notificationView).setSmallIcon(R.drawable.sdk_icon).setContentIntent(pIntent)
								.setAutoCancel(true).setStyle(new NotificationCompat.DecoratedCustomViewStyle())
								.setSmallIcon(R.drawable.sdk_icon)
								.setPriority(NotificationCompat.PRIORITY_HIGH);
						mBuilder.setSound(soundUri);
						notificationManagerCompat.notify(belmevik_id /*ID of notification*/, mBuilder.build());
						Logger.e(TAG, "notification id ");

				} else {

					// Pre-API 26 path: there is no channel, and no DecoratedCustomViewStyle is
					// applied, so the custom view is used as the content without the decorated
					// frame.
					NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(con);
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(con);
						mBuilder.setContent(notificationView).setSmallIcon(R.drawable.sdk_icon).setContentIntent(pIntent)
								.setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH);
						mBuilder.setSound(soundUri);
						notificationManagerCompat.notify(belmevik_id /*ID of notification*/, mBuilder.build());

				}
			}
		}

		catch (Exception e) {
			// Anything thrown by routing, imageNotification, the bitmap helper or posting ends
			// here. It is logged and printed, not rethrown, and in that case no notification is
			// posted.
			Logger.d("NOTIFICATION",e.getMessage());
			e.printStackTrace();
		}
	}

}

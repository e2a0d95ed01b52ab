/*
 * Turns ad-supplied action strings into Android intents and starts them: dialing, SMS, mail and
 * share sends, opening URLs or intent URIs, playing media, camera capture, calendar inserts and
 * saving pictures. The mail and share methods parse query parameters into the recipient, subject,
 * body and filePath fields. They can download a remote attachment through AssetDownloader first,
 * then call launchIntent, which builds the send intent with buildIntent. When an attachment path
 * exists, launchIntent passes work to ShareScanListener and ShareRunnable, which attach the
 * scanned content URI and open a chooser on the UI thread. Each launch in these classes uses
 * startActivityForResult with request code 100 when the context is a TellalinAdActivity, and
 * startActivity otherwise.
 */
package com.tellalin.nexagemraid.sharing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.CalendarEvent;
import com.tellalin.sdk.net.AssetDownloader;
import com.tellalin.sdk.utils.CalendarHelper;
import com.tellalin.sdk.utils.CacheFiles;
import com.tellalin.sdk.utils.DeviceInfoUtils;
import com.tellalin.sdk.utils.HttpUtils;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;
import com.tellalin.sdk.utils.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class IntentLauncher{

     /**
      * Shared with ShareScanListener, ShareRunnable and SaveScanListener, which read it to start
      * activities and show toasts; it is also what the instanceof checks test to choose
      * startActivityForResult.
      */
     final Context context;     
     /**
      * Filled by sendMail from the part before the question mark; like subject, body and filePath,
      * it keeps its value across later calls until a new parse overwrites it.
      */
     private String recipient = "";
     private String subject = "";
     private String body = "";
     /**
      * Holds the decoded file= value; launchIntent never receives this URL itself, only a
      * downloaded local path or null.
      */
     private String filePath = "";
     /**
      * Set by sendWhatsApp so that buildIntent restricts its send intent to one app; sendMail and
      * shareFile pass null to launchIntent instead of this field.
      */
     private String packageName="";

     public IntentLauncher(Context context){
          this.context = context;
     }

     
     /**
      * construct intent using recipient, subject, body (mandatory fields)
      * Optional: packageName (target app)
      *
      * @param recipient
      * @param subject
      * @param body
      * @param packageName
      */
     private static Intent buildIntent(String recipient, String subject,
               String body, String packageName) {
          // A valid recipient keeps only the text between its first and second colon, so a value
          // of the form mailto:NAME yields NAME as EXTRA_EMAIL, and the rfc822 type targets mail
          // apps; a recipient with no colon puts an empty string.
          Intent intent = new Intent(android.content.Intent.ACTION_SEND);
          if (TellalinUtils.isValidValue(recipient)) {
               intent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient.contains(":") ? recipient.split(":")[1] :""});
               intent.setType("message/rfc822");
          } else 
          {
               intent = new Intent(android.content.Intent.ACTION_SEND);
               // Without a recipient the send is typed as plain text.
               intent.setType("text/plain");
          }
          intent.putExtra(Intent.EXTRA_SUBJECT, subject);
          intent.putExtra(Intent.EXTRA_TEXT, body);
          if(TellalinUtils.isValidValue(packageName)){
               intent.setPackage(packageName);
          }
          intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		
          return intent;
     }

     /**
      * launch the intent
      *
      * @param recipient
      * @param subject
      * @param body
      * @param filePath
      * @param packageName
      */
     private void launchIntent(String recipient, String subject, String body,
               String filePath, String packageName) {
          Intent intent = buildIntent(recipient, subject, body, packageName);

          // An attachment switches non-mail sends to image/jpeg and delays the launch until the
          // media scanner reports a content URI for the file; ShareScanListener then posts
          // ShareRunnable, which adds EXTRA_STREAM and opens a chooser.
          if (TellalinUtils.isValidValue(filePath)) {
               if (!"message/rfc822".equals(intent.getType())) {
                    intent.setType("image/jpeg");
               }

               File file = new File(filePath);
               MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null,
                         new ShareScanListener(this, intent));
          } else {
               // Without an attachment the intent starts directly, with no chooser.
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

               if (context instanceof TellalinAdActivity) {
                    ((TellalinAdActivity) context).startActivityForResult(intent, 100);
               } else {
                    context.startActivity(intent);
               }
          }
     }

     /**
      * copy stream content from a URL to a file
      * 
      * @param input
      * @param output
      */
     private static void copyStream(java.io.InputStream input,
               OutputStream output) {
          try {
               // Copies in 1024-byte chunks until read returns -1 and closes neither stream, so
               // savePicture's finally blocks do that; any failure is logged and rethrown as a
               // RuntimeException, which savePicture's inner catch turns into a debug toast.
               byte[] buffer = new byte[1024];

               while (true) {
                    int count = input.read(buffer, 0, buffer.length);

                    if (count == -1) {
                         break;
                    }

                    output.write(buffer, 0, count);
               }
          } catch (Throwable e) {
               Logger.printStackTrace("Error saving picture: ", e);
               throw new RuntimeException(e);
          }
     }

     /**
      * open Camera
      */
     public void openCamera() {
          try {
               // No output extra is set; a failure to start, such as no camera app being
               // installed, is only logged.
               Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               
               if (context instanceof TellalinAdActivity) {
                   ((TellalinAdActivity) context).startActivityForResult(intent, 100);
               } else {
                   context.startActivity(intent);
               }
          } catch (Throwable e) {
               Logger.printStackTrace(e);
          }
     }

     /**
      * call number
      *
      * @param dialStr
      * @return
      */
     public final boolean dial(String dialStr) {
          if(!SdkUtils.isNotEmpty(dialStr)){
               return false;
          }

          boolean action = false;
          TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

          // A missing telephony service or a device without a phone radio returns false without
          // starting anything; ACTION_DIAL only opens the dialer with dialStr parsed as a URI as
          // given, leaving the user to place the call.
          if (tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
               Intent i =  new Intent(Intent.ACTION_DIAL, Uri.parse(dialStr));
               i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

               if (context instanceof TellalinAdActivity) {
                   ((TellalinAdActivity) context).startActivityForResult(i, 100);
               } else {
                   context.startActivity(i);
               }

               action = true;
          }

          return action;
     }
     
     /**
      * open html card action
      * 
      * @param action
      * @return
      */
     public boolean openHtmlCardAction(String action, String fallbackUrl) {
         
         if(!TellalinUtils.isValidValue(action)){
             return false;
         }

         try {
             
			 // Parses action as an intent: URI; a malformed string throws and reaches the fallback
			 // URL in the catch.
			 Intent intent = Intent.parseUri(action, Intent.URI_INTENT_SCHEME);
			 if (intent != null) {
			    	// Adding BROWSABLE and clearing the component and selector (setSelector exists
			    	// from API 15) forces resolution by action, data and category, so only
			    	// activities that accept browsable intents can match.
			    	intent.addCategory(Intent.CATEGORY_BROWSABLE);
			    	intent.setComponent(null);
			    	if (Build.VERSION.SDK_INT >= 15) {
			    		intent.setSelector(null);
			    	}
			 }
			 // An action that resolves to no activity returns false here without trying
			 // fallbackUrl; only exceptions reach the fallback.
			 if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
			    	Logger.i("Invalid html card action!");
			    	return false;
			 }
             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             
             if (context instanceof TellalinAdActivity) {
				   ((TellalinAdActivity) context).startActivityForResult(intent, 100);
			   } else {
				   context.startActivity(intent);
			   }

			   return true;

         } catch (Throwable e) {
        	 Logger.printStackTrace(e);
        	 // The fallback opens with ACTION_VIEW; the method then returns true if that launch
        	 // does not throw, and false if it throws or fallbackUrl is not valid.
        	 if(TellalinUtils.isValidValue(fallbackUrl)){
            	 Logger.i("HTML card fallback URL is: " + fallbackUrl);
  
            	 try {
            		 // If the html card action could not be started, open the fallback url instead
            		 Intent intent = new Intent(Intent.ACTION_VIEW);
    	    		  intent.setData(Uri.parse(fallbackUrl));
    	    		  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	    		  if (context instanceof TellalinAdActivity) {
    					   ((TellalinAdActivity) context).startActivityForResult(intent, 100);
    				  } else {
    					   context.startActivity(intent);
    				  }
            	 } catch (Throwable th){
            			Logger.i("html card Could not start Activity for " + fallbackUrl);
            			return false;
    		     }
        	 } else {
        		 Logger.e("HTML card fallback URL is empty");
        		 return false;
        	 }   
         }

         return true;
     }
     
     /**
      * add calendar entry
      *
      * @param eventData
      */
     @SuppressLint("SimpleDateFormat")
     public void addCalendarEvent(String eventData) {

    	 if(!SdkUtils.isNotEmpty(eventData)){
    		 return;
    	 }

          String title = "", description = "", location = "";

          try {
               // Strips backslashes and the quotes around embedded objects so that an object
               // escaped as a JSON string parses as plain JSON, e.g. "{\"a\":1}" becomes {"a":1}.
               eventData = eventData.replace("\\", "");
               eventData = eventData.replace("\"{", "{");
               eventData = eventData.replace("}\"", "}");

               JSONObject objEventData = new JSONObject(eventData);
               // The event title is read from the description key and the event description from
               // summary; Untitled and unknown are the defaults for title and location.
               title = objEventData.optString("description", "Untitled");
               location = objEventData.optString("location", "unknown");
               description = objEventData.optString("summary");

               /**
                * Save Calendar Event through the calendar app for device api 14 and above
                * with calendar write permission
                */
               if (Build.VERSION.SDK_INT >= 14
                         && DeviceInfoUtils.hasPermission(context,
                                   Manifest.permission.WRITE_CALENDAR)) {

                    // This branch runs on API 14 and above with WRITE_CALENDAR and sends
                    // ACTION_INSERT to the calendar editor; both times start at 0, and a value
                    // that never parses leaves its extra out.
                    long startTimeInMillis = 0;
                    long endTimeInMillis = 0;
                    String dateFormat[] = { "yyyy-MM-dd'T'HH:mmZ",
                              "yyyy-MM-dd'T'HH:mm:ssZ" };
                    // getString makes start mandatory here, since a missing key throws into the
                    // outer catch, while end may be empty and is then skipped by the loop.
                    String dateTimes[] = { objEventData.getString("start"),
                              objEventData.optString("end") };

                    for (int i = 0; i < 2; i++) {
                         if (TextUtils.isEmpty(dateTimes[i]))
                              continue;

                         dateTimes[i] = dateTimes[i].replaceAll(
                                   "([+-]\\d\\d):(\\d\\d)$", "$1$2"); // Removing
                                                                      // ':' from
                                                                      // the timezone
                                                                      // offset
                         DateFormat format;

                         // Tries the minutes-only pattern first, then the one with seconds,
                         // keeping the first that parses; T10:30+0530 matches the first and
                         // T10:30:15+0530 only the second, and a value matching neither stays 0
                         // after both failures are logged.
                         for (int j = 0; j < 2; j++) {

                              try {
                                   format = new SimpleDateFormat(dateFormat[j]);

                                   if (i == 0)
                                        startTimeInMillis = format.parse(
                                                  dateTimes[i]).getTime();
                                   else
                                        endTimeInMillis = format.parse(
                                                  dateTimes[i]).getTime();

                                   break;
                              } catch (Throwable e) {
                                   Logger.printStackTrace(e);
                              }

                         }
                    }

                    Intent calendarIntent = new Intent(Intent.ACTION_INSERT)
                              .setType("vnd.android.cursor.item/event");

                    calendarIntent.putExtra(Events.TITLE, title);
                    calendarIntent.putExtra(Events.DESCRIPTION, description);
                    calendarIntent.putExtra(Events.EVENT_LOCATION, location);

                    if (startTimeInMillis > 0) {
                         calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                                   startTimeInMillis);
                    }

                    if (endTimeInMillis > 0) {
                         calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeInMillis);
                    }

                    if (context instanceof TellalinAdActivity) {
                         ((TellalinAdActivity) context).startActivityForResult(
                                   calendarIntent,
                                   100);
                    } else {
                         context.startActivity(calendarIntent);
                    }

               } else
               // for device with api less than 14 or without calendar write permission
               {
                    // Fallback path: an empty end reuses start, and each value is split at T into
                    // date and time parts; a value without T has no element 1, so the access
                    // throws into the outer catch.
                    String startDateTime = objEventData.optString("start", "")
                              .trim();
                    String endDateTime = objEventData.optString("end", "")
                              .trim();

                    if (endDateTime.length() == 0) {
                         endDateTime = startDateTime;
                    }

                    String date[] = startDateTime.split("T");
                    String endDate[] = endDateTime.split("T");

                    String startDate = date[0];
                    String endDateFinal = endDate[0];

                    // Splitting the time part at + or - drops the offset, e.g. 10:30+05:30 gives
                    // 10:30; the date's own hyphens sit in the other element and are unaffected.
                    String time[] = date[1].split("[-+]");
                    String endTime[] = endDate[1].split("[-+]");

                    TimeZone timeZone = TimeZone.getDefault();
                    String startDateValue, endDateValue;

                    // Building timezone offset from +HH:MM OR -HH:MM
                    Pattern p = Pattern.compile("[-+]");
                    Matcher m = p.matcher(date[1]);

                    // The zone comes from the start value only: the text from its first sign
                    // onward is appended to GMT, so 10:30+05:30 yields GMT+05:30; with no sign the
                    // device default zone is kept, and it is used for the end time too.
                    if (m.find()) {
                         timeZone = TimeZone.getTimeZone("GMT"
                                   + date[1].substring(m.start(), date[1]
                                             .length()));
                    }

                    startDateValue = startDate + " " + time[0];
                    endDateValue = endDateFinal + " " + endTime[0];

                    CalendarEvent calendarEvent = new CalendarEvent();
                    calendarEvent.setTitle(title);
                    calendarEvent.setDescription(description);
                    calendarEvent.setReminder("");
                    calendarEvent.setRecurrence("");
                    calendarEvent.setStartDate(startDateValue);
                    calendarEvent.setEndDate(endDateValue);
                    calendarEvent.setLocation(location);
                    calendarEvent.setTimeZone(timeZone);

                    CalendarHelper.addCalendarEvent(context, calendarEvent);
               }

          } catch (Throwable e) {
               // Every failure, from JSON parsing to a missing T or a launch error, ends here with
               // only a debug toast.
               ToastHelper.showDebugToast(context, "Failed to save event ! ");
          }
     }

     /**
      * play Video
      *
      * @param url
      */
     public void playVideo(final String url){
    	 
		 if(!SdkUtils.isNotEmpty(url)){
    		  return;
    	  }
		 
          try {
               Intent playVideoIntent = new Intent(Intent.ACTION_VIEW);
               playVideoIntent.setDataAndType(Uri.parse(url), "video/*");    
               playVideoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

               if (context instanceof TellalinAdActivity) {
                    ((TellalinAdActivity) context).startActivityForResult(playVideoIntent,
                              100);
               } else {
                    context.startActivity(playVideoIntent);
               }
          } catch (Throwable e) {
               Logger.printStackTrace(e);
          }
     }

     /**
      * play audio
      * 
      * @param url
      */
	public void playAudio(final String url){

		if(!SdkUtils.isNotEmpty(url)){
			return;
		}

		try {
			Intent playAudioIntent = new Intent(Intent.ACTION_VIEW);
			playAudioIntent.setDataAndType(Uri.parse(url), "audio/*");
			playAudioIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			if (context instanceof TellalinAdActivity) {
				((TellalinAdActivity) context).startActivityForResult(playAudioIntent,
						100);
			} else {
				context.startActivity(playAudioIntent);
			}
		} catch (Throwable e) {
			Logger.printStackTrace(e);
		}

	}  

     /**
      * open a URL
      *
      * @param url
      * @return
      */
     public boolean openUrl(final String url){
    
    	 boolean action = false;
    
    	 
    	 if(!SdkUtils.isNotEmpty(url)){
    		  return false;
    	  }
    	 
    
    	 try {
    		  // Returns true once the view intent has been started, and false for empty input or
    		  // when starting throws.
    		  Intent i = new Intent(Intent.ACTION_VIEW);
    		  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		  i.setData(Uri.parse(url));
    		  
    		  if (context instanceof TellalinAdActivity) {
    			  ((TellalinAdActivity) context).startActivityForResult(i, 100);
    		  } else {
    			  context.startActivity(i);
    		  }
    	 
    		  action = true;
    	 
    	 } catch (Throwable e) {
    		  Logger.printStackTrace(e);
    	 }
    
    	return action;
     }  
     
     /**
      * save picture from a URL into the public pictures folder
      * 
      * @param url
      */
     public void savePicture(final String url){

    	  if(!SdkUtils.isNotEmpty(url)){
    		  return;
    	  }

          // Download and file I/O run on a new thread because Android rejects network access on
          // the main thread; the method returns at once and reports results only through logs,
          // toasts and SaveScanListener.
          Thread thread = new Thread(new Runnable() {
               @Override
               public void run() {
                    try {
                         SimpleDateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd-HHmmss");  
                         StringBuilder sb = new StringBuilder();
                         File mediaStorageDir = null;

                         if (Environment.MEDIA_MOUNTED.equals(Environment
                                   .getExternalStorageState())) {

                              // Images go into a TellalinAd folder under the shared Pictures
                              // directory; mkdirs returns false when the folder already exists, so
                              // the exists check keeps that case from counting as a failure.
                              mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TellalinAd");

                              if (!mediaStorageDir.mkdirs() && !mediaStorageDir.exists()) {
                                   Logger.e("Failed to create camera directory");
                                   mediaStorageDir = null;
                              }

                         } else {
                              Logger.e("External storage is not mounted READ/WRITE.");
                              mediaStorageDir = null;
                         }

                         // The name is img, then a timestamp in the yyyy-MM-dd-HHmmss pattern,
                         // then .png, so two saves within the same second target the same file
                         // name.
                         sb.append(mediaStorageDir).append("/img").append(dateFormat.format(new Date())).append(".png");
                         String path = sb.toString();
                         Logger.d("Saving image into: " + path);

                         try {
                              File file = new File(path);
                              InputStream inputStream = new URL(url).openStream();
                              // The nested finally blocks close the output stream, then the input
                              // stream, even when the copy or the file creation throws.
                              try {
                                   OutputStream outputStream = new FileOutputStream(file);
                                   try {
                                        copyStream(inputStream, outputStream);
                                   } finally {
                                        outputStream.close();
                                   }
                              } finally {
                                   inputStream.close();
                              }
                              // Scanning makes the new file visible to media apps;
                              // SaveScanListener shows the success toast when the scan completes.
                              MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null,
                                        new SaveScanListener(IntentLauncher.this));
                              Logger.d("Saved image successfully");
                         } catch (Throwable e) {
                              ToastHelper.showDebugToast(context, "Failed to save picture ! " + e.getMessage());
                              Logger.printStackTrace("Not able to save image due to invalid URL: ", e);
                         }
                    } catch (Throwable e) { 
                         Logger.printStackTrace("Could not save picture", e);
                    }
               }
          });

          thread.start();
     }
     
     /**
      * Send sms
      *
      * @param smsUrl
      * @return
      */
	public boolean sendSms(String smsUrl) {

		boolean action = false;

		if(!SdkUtils.isNotEmpty(smsUrl)){
			return false;
		}

		try {
			
			Uri uri = Uri.parse(smsUrl);

			if ("sms".equalsIgnoreCase(uri.getScheme())) {

				if (smsUrl.contains("//")) {
					uri = Uri.parse(smsUrl.replace("//", ""));
				}

				Intent i = new Intent(Intent.ACTION_SENDTO, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if (context instanceof TellalinAdActivity) {
					((TellalinAdActivity) context).startActivityForResult(i, 100);
				} else {
					context.startActivity(i);
				}

			} else if ("smsto".equalsIgnoreCase(uri.getScheme())) {

				if (smsUrl.contains("//")) {
					uri = Uri.parse(smsUrl.replace("//", ""));
				}

				Intent i = new Intent(Intent.ACTION_SENDTO, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if (context instanceof TellalinAdActivity) {
					((TellalinAdActivity) context).startActivityForResult(i, 100);
				} else {
					context.startActivity(i);
				}

			} else {
				return false;
			}

			action = true;
		} catch (Throwable e) {
			Logger.printStackTrace(e);
		}

		return action;

	}

     /**
      * Send Mail
      * 
      * @param senMailUrl
      * @return
      */
     public boolean sendMail(String senMailUrl) {

          boolean action = false;

          if(!SdkUtils.isNotEmpty(senMailUrl)){
    		  return false;
    	  }

          try {

               // Splits at the question mark, e.g. mailto:NAME?subject=Hi%20there&body=Yo gives
               // recipient mailto:NAME, subject Hi there and body Yo; buildIntent later cuts off
               // the scheme.
               String arr[] = senMailUrl.split("\\?");
               
               if(arr.length > 0) {
            	    // URLDecoder also turns + into a space, so a literal plus must arrive as %2B
            	    // here and in every parameter.
            	    recipient = URLDecoder.decode(arr[0].trim(), "UTF-8");
               
	               if(arr.length > 1){
	            	   String queries = arr[1].trim();
	            	   
	            	   if(TellalinUtils.isValidValue(queries)){
	            		   
	            		   String[] param = queries.split("&");
	            		   if(param.length > 0){
	            			   // Each parameter is matched by substring, and its value is
	            			   // everything after the key's first occurrence; 8 and 5 are the
	            			   // lengths of subject= and of body= or file=. Later parameters
	            			   // overwrite earlier ones, and keys this URL lacks keep values from
	            			   // earlier calls.
	            			   for(String str : param){
	            				   
	            				   if(str.contains("subject=")){
	   	    			    		   subject = URLDecoder.decode(str.substring(str.indexOf("subject=")+8, str.length()), "UTF-8");
	            				   }
	            				   
	            				   if(str.contains("body=")){
   		    			    		   body = URLDecoder.decode(str.substring(str.indexOf("body=")+5, str.length()), "UTF-8");
	            				   }
	            				   
	            				   if(str.contains("file=")){
   		    			    		   filePath = URLDecoder.decode(str.substring(str.indexOf("file=")+5, str.length()), "UTF-8");
	            				   }
	            					   
	            			   }
	            		   }
	            	   }
	               }
               }
               
     		  // Only a filePath that passes HttpUtils.isValidUrl is downloaded into the cache
     		  // folder; any other value, a local path included, sends without an attachment.
     		  if(TellalinUtils.isValidValue(filePath) && HttpUtils.isValidUrl(filePath)){
         		   
         		   String filename = CacheFiles.buildCachedFileName(filePath, "TELLALIN");   
         		   
         		   // The download runs asynchronously: on completion the local file path goes to
         		   // launchIntent, and on failure the error is logged and the text is sent alone;
         		   // progress is ignored.
         		   new AssetDownloader(context, filePath, filename, CacheFiles.getPvFolderName(), new AssetDownloader.DownloadCallback() {
 					
 					@Override
 					public void onDownloadCompleted(Object result) {
 						 onAttachmentReady((String)result);    										
 					}
 					
 					public void onAttachmentFailed(String err) {
                         Logger.d("Failed to download attachment" + err);    				    
 						launchIntent(recipient, subject, body, null, null);
 					}
 					
 					@Override
 					public void onProgress(double progress) {
 									
 					}
 					
 					@Override
 					public void onDownloadFailed(Object result) {
 						onAttachmentFailed((String)result);
 					}
 					
 					public void onAttachmentReady(String resultPath) {
                         launchIntent(recipient, subject, body, resultPath, null);
 					}
 				}).start();
 		   } else {
               launchIntent(recipient, subject, body, null, null);
           }
     
               // True means the send was started or the download scheduled, not that anything was
               // delivered.
               action = true;

          } catch (Throwable e) {
               Logger.printStackTrace("Send Mail Failed", e);     
          }

          return action;

     }
     
     /**
      * Send WhatsApp
      * 
      * @param senMailUrl
      * @return
      */
     public boolean sendWhatsApp(String senMailUrl) {

          boolean action = false;

          if(!SdkUtils.isNotEmpty(senMailUrl)){
    		  return false;
    	  }

          try {          
        	   packageName = "com.whatsapp";
               // A limit of 2 keeps any later colons inside the query; input without a colon has
               // no element 1, so the access throws and the catch returns false. Only body and
               // file are read, and no recipient or subject is passed.
               String arr[] = senMailUrl.split(":", 2);
               
               if(arr.length > 0){
            	   String queries = arr[1].trim();
            	   
            	   if(TellalinUtils.isValidValue(queries)){
            		   
            		   String[] param = queries.split("&");
            		   
            		   if(param.length > 0){
            			   
            			   for(String str : param){
       			    			
	            				   if(str.contains("body=")){
	   		    			    		   body = URLDecoder.decode(str.substring(str.indexOf("body=")+5, str.length()), "UTF-8");
	            				   }
	            				   
	            				   if(str.contains("file=")){
		    			    		   filePath = URLDecoder.decode(str.substring(str.indexOf("file=")+5, str.length()), "UTF-8");
	            				   }
       			    			}
            			   }
            		   }	
               }

          	  // Same attachment handling as sendMail, with the package restriction kept on every
          	  // path.
          	  if(TellalinUtils.isValidValue(filePath) && HttpUtils.isValidUrl(filePath)){
      		   
      		   String filename = CacheFiles.buildCachedFileName(filePath, "TELLALIN");   
      		   
      		   new AssetDownloader(context, filePath, filename, CacheFiles.getPvFolderName(), new AssetDownloader.DownloadCallback() {
					
					@Override
					public void onDownloadCompleted(Object result) {
						 onAttachmentReady((String)result);    										
					}
					
					public void onAttachmentFailed(String err) {
                        Logger.d("Failed to download attachment" + err);    				    
						launchIntent("", "",body, null,packageName);
					}
					
					@Override
					public void onProgress(double progress) {
									
					}
					
					@Override
					public void onDownloadFailed(Object result) {
						onAttachmentFailed((String)result);
					}
					
					public void onAttachmentReady(String resultPath) {
                        launchIntent("", "",body,resultPath, packageName);
					}
				}).start();
          	  }else {
                    launchIntent("", "",body,null, packageName);
              }     
          	  
              action = true;
          	   }catch (Throwable e) {
               Logger.printStackTrace("Send Mail Failed", e);     
          }

          return action;

     }

     /**
      * Share text and an optional attached file
      *
      * @param shareFileUrl
      * @return
      */
     public boolean shareFile(String shareFileUrl) {

          boolean action = false;

          if(!SdkUtils.isNotEmpty(shareFileUrl)){
    		  return false;
    	  }

          try {
               // Parses exactly like sendWhatsApp but launches with no package, so any app
               // matching the send intent can handle it.
               String arr[] = shareFileUrl.split(":", 2);
               
               if(arr.length > 0){
            	   String queries = arr[1].trim();
            	   
            	   if(TellalinUtils.isValidValue(queries)){
            		   
            		   String[] param = queries.split("&");
            		   
            		   if(param.length > 0){
            			   
            			   for(String str : param){
       			    			
	            				   if(str.contains("body=")){
	   		    			    		   body = URLDecoder.decode(str.substring(str.indexOf("body=")+5, str.length()), "UTF-8");
	            				   }
	            				   
	            				   if(str.contains("file=")){
		    			    		   filePath = URLDecoder.decode(str.substring(str.indexOf("file=")+5, str.length()), "UTF-8");
	            				   }
       			    			}
            			   }
            		   }	
               }
               
            	  if(TellalinUtils.isValidValue(filePath) && HttpUtils.isValidUrl(filePath)){
            		   
      		   String filename = CacheFiles.buildCachedFileName(filePath, "TELLALIN");   
      		   
      		 new AssetDownloader(context, filePath, filename, CacheFiles.getPvFolderName(), new AssetDownloader.DownloadCallback() {
					
					@Override
					public void onDownloadCompleted(Object result) {
						 onAttachmentReady((String)result);    										
					}
					
					public void onAttachmentFailed(String err) {	    				    
                        Logger.d("Failed to download attachment" + err);    				    			
						launchIntent("", "", body, null, null);
					}
					
					@Override
					public void onProgress(double progress) {
									
					}
					
					@Override
					public void onDownloadFailed(Object result) {
						onAttachmentFailed((String)result);
					}
					
					public void onAttachmentReady(String resultPath) {
                        launchIntent("", "", body, resultPath, null);
					}
				}).start();
            	  }else {
                       launchIntent("", "", body, null,null);
                  }
                    action = true;
               
          } catch (Throwable e) {
               Logger.printStackTrace("Send Mail Failed", e);     
          }

         return action;

     }
     
}

package app.core;

import java.util.Date;

import javax.annotation.Nullable;

public final class CacheStrategy {
  public final @Nullable Request request;

  public final @Nullable Response response;

  CacheStrategy(Request request, Response response) {
    this.request = request;
    this.response = response;
  }

  /**
   * Returns true if {@code response} can be stored to later serve another request.
   */
  public static boolean isCacheable(Response response, Request request) {
    // Only these response codes may be cached.
    switch (response.code) {
      case 200:
      case 203:
      case 204:
      case 300:
      case 301:
      case 308:
      case 404:
      case 405:
      case 410:
      case 414:
      case 501:
        break;   // These codes can be cached unless headers forbid it.

      // Without an Expires header, a redirect is cached only with a max-age, public or private
      // directive.
      case 302:
      case 307:
        // These codes can only be cached with the right response headers.
        if (Headers.get(response.headers.namesAndValues, "Expires") == null) {
          // The parsed cache control is created on first use and kept on the response.
          CacheControl redirectCaching = response.cacheControl;
          if (redirectCaching == null) {
            redirectCaching = CacheControl.parse(response.headers);
            response.cacheControl = redirectCaching;
          }
          if (redirectCaching.maxAgeSeconds == -1
              && !redirectCaching.isPublic
              && !redirectCaching.isPrivate) {
            return false;
          }
        }
        break;

      default:
        // All other codes cannot be cached.
        return false;
    }

    // A 'no-store' directive on request or response prevents the response from being cached.
    CacheControl responseCaching = response.cacheControl;
    if (responseCaching == null) {
      responseCaching = CacheControl.parse(response.headers);
      response.cacheControl = responseCaching;
    }
    if (responseCaching.noStore) {
      return false;
    }
    // A no-store on the request blocks caching even if the response allows it.
    CacheControl requestCaching = request.cacheControl;
    if (requestCaching == null) {
      requestCaching = CacheControl.parse(request.headers);
      request.cacheControl = requestCaching;
    }
    return !requestCaching.noStore;
  }

  public static final class Entry {
    final long requestTimeMillis;

    final Request request;
    final Response response;
    long sentRequestAtMillis;
     long receivedResponseAtMillis;

     Date lastModified;
     Date expires;
     String etag;

     Date serverDate;
     String serverDateString;
     String lastModifiedString;
     /**
      * Stays -1 when the response has no Age header.
      */
     int ageSeconds = -1;

    public Entry(long requestTimeMillis, Request request, Response response) {
      this.requestTimeMillis = requestTimeMillis;
      this.request = request;
      this.response = response;

      // With a null response, the dates, strings and etag stay null and both timestamps stay 0.
      if (response != null) {
        this.sentRequestAtMillis = response.sentRequestAtMillis;
        this.receivedResponseAtMillis = response.receivedResponseAtMillis;
        Headers headers = response.headers;
        // Header names and values are stored alternately in one array.
        for (int i = 0, size = headers.namesAndValues.length / 2; i < size; i++) {
          String fieldName = headers.namesAndValues[i << 1];
          String value = headers.namesAndValues[(i << 1) + 1];
          // Names match case-insensitively; a repeated header overwrites the earlier value, so the
          // last one wins.
          if ("Date".equalsIgnoreCase(fieldName)) {
            serverDate = DateParser.parse(value);
            serverDateString = value;
          } else if ("Expires".equalsIgnoreCase(fieldName)) {
            expires = DateParser.parse(value);
          } else if ("Last-Modified".equalsIgnoreCase(fieldName)) {
            lastModified = DateParser.parse(value);
            lastModifiedString = value;
          } else if ("ETag".equalsIgnoreCase(fieldName)) {
            etag = value;
          } else if ("Age".equalsIgnoreCase(fieldName)) {
            ageSeconds = IntParser.parse(value, -1);
          }
        }
      }
    }

    }
  }

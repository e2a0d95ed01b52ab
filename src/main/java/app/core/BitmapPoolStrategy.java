/*
 * Pools bitmaps keyed by exact width, height and config. Both put and get take a key from a
 * reusable key pool and use it with a grouped linked map. A lookup therefore depends on Key
 * equality across all three attributes. removeLast evicts according to the map's own ordering.
 * keyString gives a readable label such as "[100x50], ARGB_8888" for logging.
 */
package app.core;

import android.graphics.Bitmap;

final class BitmapPoolStrategy implements BitmapPool {
   private final KeyPool keyPool = new KeyPool();
   private final GroupedLinkedMap<Key, Bitmap> bitmapCache = new GroupedLinkedMap<>();

   public final void put(Bitmap bitmap) {
      // The key comes from the pool rather than being allocated new, so put and get avoid creating
      // a new key when the pool can reuse one.
      Key key = this.keyPool.obtainKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
      this.bitmapCache.put(key, bitmap);
   }

   public final Bitmap get(int width, int height, Bitmap.Config config) {
      Key key = this.keyPool.obtainKey(width, height, config);
      // The lookup relies on Key.equals, which needs width, height and config to match exactly.
      return this.bitmapCache.get(key);
   }

   public final Bitmap removeLast() {
      return this.bitmapCache.removeLast();
   }

   public final String getKey(Bitmap bitmap) {
      return keyString(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
   }

   public final String getKeyFor(int width, int height, Bitmap.Config config) {
      return keyString(width, height, config);
   }

   public final int getSize(Bitmap bitmap) {
      return Pools.getBitmapSize(bitmap);
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AttributeStrategy:\n  ").append(this.bitmapCache);
      return builder.toString();
   }

   static String keyString(int width, int height, Bitmap.Config config) {
      StringBuilder builder = new StringBuilder();
      builder.append("[").append(width).append("x").append(height).append("], ").append(config);
      return builder.toString();
   }

   static final class Key implements Poolable {
      int width;
      int height;
      Bitmap.Config config;
      private final KeyPool pool;

      public Key(KeyPool pool) { this.pool = pool; }

      public final boolean equals(Object other) {
         boolean same = false;
         if (other instanceof Key) {
            Key otherKey = (Key)other;
            // Configs are compared by reference, which suits enum constants.
            if (this.width == otherKey.width && this.height == otherKey.height && this.config == otherKey.config) {
               same = true;
            }
         }

         return same;
      }

      public final int hashCode() {
         int configHash = 0;
         // For example, width 100 and height 50 give (100*31+50)*31 = 97650. The config hash is
         // then added, or 0 when config is null.
         int result = (this.width * 31 + this.height) * 31;
         if (this.config != null) {
            configHash = this.config.hashCode();
         }

         return result + configHash;
      }

      public final String toString() {
         return keyString(this.width, this.height, this.config);
      }

      public final void recycle() {
         ObjectPool basePool = this.pool;
         // at most 20 spare keys are kept for reuse
         if (basePool.queue.size() < 20) {
            basePool.queue.offer(this);
         }
      }
   }

   static final class KeyPool extends ObjectPool {
      protected final Poolable create() {
         return new Key(this);
      }

      public final Key obtainKey(int width, int height, Bitmap.Config config) {
         // All three fields are overwritten next, so a recycled key carries no stale values.
         Key key = (Key)super.get();
         key.width = width;
         key.height = height;
         key.config = config;
         return key;
      }
   }
}

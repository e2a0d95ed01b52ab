/*
 * Holds the drawing state of one particle (position, radius, speed, alpha and paint) as public
 * fields, and separately computes a CRC32 over a zip file's central directory. The zip path runs
 * centralDirectoryCrc, which opens the file, then findEndRecord, which locates the End Of Central
 * Directory record and reads the directory's size and offset. It finishes with calculateCrc, which
 * checksums exactly that byte range.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

public final class Particle {
    public RectF bounds;
    public boolean active;
    public float angle;
    public int alpha;
    public Paint paint;
    public Vector2D endPoint;
    public float speed;
    public long startTime;
    public ParticleHost host;
    public Vector2D position;
    private int color;
    private float strokeWidth;
    private ParticleSource source;
    public Vector2D startPoint;
    public float radius;
    public float initialRadius;
    public float lifespan;

    Particle() {
    }

    private Particle(Vector2D position, int color, ParticleSource particlesSource, ParticleHost host, long startTime, boolean active, Vector2D startPoint, Vector2D endPoint) {
        this.position = position;
        this.color = color;
        this.source = particlesSource;
        this.host = host;
        this.startTime = startTime;
        this.active = active;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.strokeWidth = 5.0f;
        float sourceSize = this.source.size;
        Resources resources = Resources.getSystem();
        // Scales the source size by screen density, so size 4 at density 2.0 gives a radius of 8.
        this.radius = sourceSize * resources.getDisplayMetrics().density;
        this.paint = new Paint();
        this.speed = 1.0f;
        // Keeps the starting radius once radius has been computed.
        this.initialRadius = this.radius;
        this.bounds = new RectF();
        this.lifespan = 60.0f;
        this.alpha = 255;
        Resources speedResources = Resources.getSystem();
        // Speed falls between baseSpeed and four times baseSpeed, so at density 2.0 it lies in
        // 0.58 to 2.32, replacing the 1.0 set above.
        float baseSpeed = 0.29f * speedResources.getDisplayMetrics().density;
        this.speed = baseSpeed + 3.0f * baseSpeed * new Random().nextFloat();
        this.paint.setColor(this.color);
    }

    public Particle(Vector2D position, int color, ParticleSource particlesSource, ParticleHost host, long startTime, boolean active, Vector2D endPoint) {
        // Every particle built this way starts with the origin as its startPoint.
        this(position, color, particlesSource, host, startTime, active, new Vector2D(0.0f, 0.0f), endPoint);
    }

    // Computes the CRC32 of the central directory of the given zip file.
    static long centralDirectoryCrc(File file) {
        // The finally block closes the file on every path, and any throwable, including a checked
        // IOException, leaves through rethrow unchanged.
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                return calculateCrc(raf, findEndRecord(raf));
            } finally {
                raf.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static ZipEndRecord findEndRecord(RandomAccessFile raf) throws IOException {
        // 22 bytes is the smallest possible end record, so scanning starts at the last offset
        // where one could begin; shorter files fail at once.
        long scanOffset = raf.length() - 22;
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }
        // The backward scan covers at most 65536 further bytes, room for a trailing comment,
        // clamped at the file start.
        long stopOffset = scanOffset - 65536;
        if (stopOffset < 0) {
            stopOffset = 0;
        }
        // readInt reads big-endian while zip fields are little-endian, so the signature is
        // byte-reversed once here instead of reversing every read.
        int endSigAsInt = Integer.reverseBytes(101010256);
        while (true) {
            raf.seek(scanOffset);
            if (raf.readInt() == endSigAsInt) {
                break;
            }
            scanOffset--;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }
        // Skips the four 2-byte disk-number and entry-count fields that precede the directory size
        // and offset.
        raf.skipBytes(2);
        raf.skipBytes(2);
        raf.skipBytes(2);
        raf.skipBytes(2);
        ZipEndRecord zipEndRecord = new ZipEndRecord();
        // Byte reversal gives the little-endian value, and the mask keeps it unsigned, so a stored
        // 0xFFFFFFFF becomes 4294967295 rather than -1.
        zipEndRecord.centralDirSize = ((long) Integer.reverseBytes(raf.readInt())) & 4294967295L;
        zipEndRecord.centralDirOffset = ((long) Integer.reverseBytes(raf.readInt())) & 4294967295L;
        return zipEndRecord;
    }

    private static long calculateCrc(RandomAccessFile raf, ZipEndRecord endRecord) throws IOException {
        CRC32 crc = new CRC32();
        long remaining = endRecord.centralDirSize;
        raf.seek(endRecord.centralDirOffset);
        // Reads in chunks of up to 16 KiB, recomputing each request from remaining, so a
        // 40000-byte directory is read as 16384, 16384 and 7232. A zero size reads nothing and
        // returns the CRC of no bytes, and the loop also stops at end of file.
        int toRead = (int) Math.min(16384L, remaining);
        byte[] buffer = new byte[16384];
        for (int read = raf.read(buffer, 0, toRead); read != -1; read = raf.read(buffer, 0, (int) Math.min(16384L, remaining))) {
            crc.update(buffer, 0, read);
            remaining -= (long) read;
            if (remaining == 0L) {
                break;
            }
        }
        return crc.getValue();
    }

    // Throws the given throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable passes through as it is; the
        // RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
        // the branch end.
        throw (T) thrown;
    }

    /**
     * Holds the two end-record fields the CRC pass needs, both unsigned 32-bit values widened to
     * long.
     */
    static final class ZipEndRecord {
        long centralDirOffset;
        long centralDirSize;

        ZipEndRecord() {
        }
    }
}

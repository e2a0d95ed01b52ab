/*
 * Holds the per-user final result of a quiz, which FinalSubmissionService fills in and posts to
 * the server. Besides plain getters and setters it carries its own JSON conversion. toJson writes
 * every field in a fixed order, naming each one through FieldNameWriter by an integer index.
 * fromJson reads an object whose names FieldReader turns into indices, filling matching fields and
 * skipping the rest. A field's write index and read index are separate numbers (userId is written
 * with 227 but read at 261), so a field that is added or renamed must be handled in both methods.
 */
package com.belmevik.library.quizService;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import core.FieldNameWriter;
import app.core.FieldReader;
import core.AdapterResolver;

public class FinalQuizData {
    /**
     * Id of the current user from Belmevik; written as a string and read back from a string or
     * boolean token.
     */
    @Expose
    private String userId;
    @Expose
    private String quizType;
    /**
     * Local id of the quiz that the progress rows belong to.
     */
    @Expose
    private long quizId;
    /**
     * Set true by getFinalQuizData only when the last question was answered correctly and the user
     * was not eliminated; since records failing those tests are never sent, a posted record
     * carries true.
     */
    @Expose
    private boolean inMoneyGame;
    /**
     * Total answer time divided by the question count with integer division, so 95 over 10
     * questions gives 9; the unit is whatever UserProgress.getAnswerTime returns.
     */
    @Expose
    private long averageTime;
    /**
     * Stored coin balance plus coins used, so 100 stored and 30 used gives 130.
     */
    @Expose
    private long initialCoinCount;
    /**
     * Either 0 or AppConstant.COIN_MULTIPLE times 3, however many rows used a life.
     */
    @Expose
    private long totalCoinUsed;
    /**
     * Stored balance plus coins earned, without subtracting coins used: 100 stored and 10 earned
     * gives 110.
     */
    @Expose
    private long finalCoinCount;
    /**
     * For a mini quiz this is the number of correct answers; otherwise it is COIN_MULTIPLE when
     * every question was answered and 0 when not.
     */
    @Expose
    private long totalCoinEarned;
    /**
     * True when the row whose question number equals the quiz's question count has an answer
     * matching the correct one, ignoring case.
     */
    @Expose
    private boolean isLastAnsweredCorrect;
    /**
     * Counts rows whose non-null answer equals the correct answer ignoring case, while
     * totalAnswered counts every row with a non-null answer.
     */
    @Expose
    private long totalCorrectAnsweres;
    @Expose
    private long totalAnswered;
    @Expose
    private String firstName;
    @Expose
    private String profileImage;
    @Expose
    private String city;

    /**
     * Read from a string resource; stays null if reading it throws.
     */
    @Expose
    private String appVersion;

    /**
     * Fields start at 0, false and null. fromJson fills an existing instance, so a number or flag
     * whose JSON value is null keeps its current value, while a string field is set to null.
     */
    public FinalQuizData() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public boolean isInMoneyGame() {
        return inMoneyGame;
    }

    public void setInMoneyGame(boolean inMoneyGame) {
        this.inMoneyGame = inMoneyGame;
    }

    public long getInitialCoinCount() {
        return initialCoinCount;
    }

    public void setInitialCoinCount(long initialCoinCount) {
        this.initialCoinCount = initialCoinCount;
    }

    public long getTotalCoinUsed() {
        return totalCoinUsed;
    }

    public void setTotalCoinUsed(long totalCoinUsed) {
        this.totalCoinUsed = totalCoinUsed;
    }

    public long getTotalCoinEarned() {
        return totalCoinEarned;
    }

    public void setTotalCoinEarned(long totalCoinEarned) {
        this.totalCoinEarned = totalCoinEarned;
    }

    public long getFinalCoinCount() {
        return finalCoinCount;
    }

    public void setFinalCoinCount(long finalCoinCount) {
        this.finalCoinCount = finalCoinCount;
    }

    public boolean isIsLastAnsweredCorrect() {
        return isLastAnsweredCorrect;
    }

    public void setIsLastAnsweredCorrect(boolean isLastAnsweredCorrect) {
        this.isLastAnsweredCorrect = isLastAnsweredCorrect;
    }

    public long getTotalCorrectAnsweres() {
        return totalCorrectAnsweres;
    }

    public void setTotalCorrectAnsweres(long totalCorrectAnsweres) {
        this.totalCorrectAnsweres = totalCorrectAnsweres;
    }

    public long getTotalAnswered() {
        return totalAnswered;
    }

    public void setTotalAnswered(long totalAnswered) {
        this.totalAnswered = totalAnswered;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public long getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(long averageTime) {
        this.averageTime = averageTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Writes this object as JSON; field names are resolved by index through the naming policy.
     */
    public final void toJson(Gson gson, JsonWriter writer, FieldNameWriter namingPolicy) throws IOException {
        // Output order is fixed: userId, quizId, averageTime and quizType come first, then the
        // money-game flag, the four coin counts, the last-answer flag, the two answer counts, and
        // finally the four profile and version strings.
        writer.beginObject();
        // The identity test compares this object with the String reference, which can never be the
        // same object, so the name and value are always written, and a null string is passed to
        // writer.value as null.
        if ((Object) this != userId) {
            namingPolicy.writeName(writer, 227);
            writer.value(userId);
        }
        namingPolicy.writeName(writer, 168);
        // Each long is boxed and written through the adapter that AdapterResolver picks for
        // long.class and that value, rather than as a raw number.
        Long boxedQuizId = quizId;
        AdapterResolver.getAdapter(gson, long.class, boxedQuizId).write(writer, boxedQuizId);
        namingPolicy.writeName(writer, 201);
        Long boxedAverageTime = averageTime;
        AdapterResolver.getAdapter(gson, long.class, boxedAverageTime).write(writer, boxedAverageTime);
        if ((Object) this != quizType) {
            namingPolicy.writeName(writer, 174);
            writer.value(quizType);
        }
        namingPolicy.writeName(writer, 144);
        // Booleans go straight to writer.value with no adapter.
        writer.value(inMoneyGame);
        namingPolicy.writeName(writer, 219);
        Long boxedInitialCoinCount = initialCoinCount;
        AdapterResolver.getAdapter(gson, long.class, boxedInitialCoinCount).write(writer, boxedInitialCoinCount);
        namingPolicy.writeName(writer, 39);
        Long boxedTotalCoinUsed = totalCoinUsed;
        AdapterResolver.getAdapter(gson, long.class, boxedTotalCoinUsed).write(writer, boxedTotalCoinUsed);
        namingPolicy.writeName(writer, 36);
        Long boxedTotalCoinEarned = totalCoinEarned;
        AdapterResolver.getAdapter(gson, long.class, boxedTotalCoinEarned).write(writer, boxedTotalCoinEarned);
        namingPolicy.writeName(writer, 110);
        Long boxedFinalCoinCount = finalCoinCount;
        AdapterResolver.getAdapter(gson, long.class, boxedFinalCoinCount).write(writer, boxedFinalCoinCount);
        namingPolicy.writeName(writer, 243);
        writer.value(isLastAnsweredCorrect);
        namingPolicy.writeName(writer, 50);
        Long boxedTotalCorrectAnsweres = totalCorrectAnsweres;
        AdapterResolver.getAdapter(gson, long.class, boxedTotalCorrectAnsweres).write(writer, boxedTotalCorrectAnsweres);
        namingPolicy.writeName(writer, 192);
        Long boxedTotalAnswered = totalAnswered;
        AdapterResolver.getAdapter(gson, long.class, boxedTotalAnswered).write(writer, boxedTotalAnswered);
        if ((Object) this != firstName) {
            namingPolicy.writeName(writer, 52);
            writer.value(firstName);
        }
        if ((Object) this != profileImage) {
            namingPolicy.writeName(writer, 9);
            writer.value(profileImage);
        }
        if ((Object) this != city) {
            namingPolicy.writeName(writer, 4);
            writer.value(city);
        }
        if ((Object) this != appVersion) {
            namingPolicy.writeName(writer, 120);
            writer.value(appVersion);
        }
        writer.endObject();
    }

    /**
     * Reads this object from JSON; each field name is mapped to an index by the field reader.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        // Expects the reader at the start of an object and leaves it past the matching end; each
        // pass consumes exactly one name and one value, so every branch must read, call nextNull
        // or skip.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // Peeked before the switch so each branch knows whether the value token is a JSON
            // null.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                // For long fields, a null value is consumed and leaves the field unchanged;
                // otherwise Gson's Long adapter reads it and the result is unboxed.
                case 8:
                    if (hasValue) {
                        initialCoinCount = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 27:
                    if (hasValue) {
                        totalCorrectAnsweres = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 59:
                    if (hasValue) {
                        // String fields accept a boolean token and store its text, so true becomes
                        // "true"; any other non-null token goes to nextString, which also returns
                        // numbers as their text, and a JSON null sets the field to null.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            firstName = reader.nextString();
                            continue;
                        }
                        firstName = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    firstName = null;
                    reader.nextNull();
                    continue;
                case 68:
                    if (hasValue) {
                        finalCoinCount = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 88:
                    if (hasValue) {
                        // Flags are read through Gson's Boolean adapter; a JSON null leaves the
                        // flag as it was.
                        inMoneyGame = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 136:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            profileImage = reader.nextString();
                            continue;
                        }
                        profileImage = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    profileImage = null;
                    reader.nextNull();
                    continue;
                case 143:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            appVersion = reader.nextString();
                            continue;
                        }
                        appVersion = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    appVersion = null;
                    reader.nextNull();
                    continue;
                case 160:
                    if (hasValue) {
                        averageTime = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 177:
                    if (hasValue) {
                        quizId = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 180:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            quizType = reader.nextString();
                            continue;
                        }
                        quizType = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    quizType = null;
                    reader.nextNull();
                    continue;
                case 181:
                    if (hasValue) {
                        totalCoinEarned = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 221:
                    if (hasValue) {
                        isLastAnsweredCorrect = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 227:
                    if (hasValue) {
                        totalCoinUsed = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 236:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            city = reader.nextString();
                            continue;
                        }
                        city = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    city = null;
                    reader.nextNull();
                    continue;
                case 257:
                    if (hasValue) {
                        totalAnswered = gson.getAdapter(Long.class).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 261:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            userId = reader.nextString();
                            continue;
                        }
                        userId = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    userId = null;
                    reader.nextNull();
                    continue;
                // Any other index has its whole value skipped, so unexpected fields are ignored
                // and the reader stays in step.
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
    }
}

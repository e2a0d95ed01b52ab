/*
 * Gson model for one video quiz round: a Video naming the clip and the list of questions about it.
 * QuestionPojo also implements Parcelable, so a question, together with the user's choice in
 * myAnswer, can be passed between Android components; Video has no such support.
 */
package com.belmevik.library.videoQuiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the video quiz question call: the clue video (YouTube id and the part to play, in
 * seconds) and the questions asked about it.
 */
public class VideoQuestionResponse {

    /**
     * null when the reply has no video key, so reading getVideo().getYouTube() needs a null check
     * first.
     */
    @SerializedName("video")
    @Expose
    private Video video;
    @SerializedName("questions")
    @Expose
    private ArrayList<QuestionPojo> questionPojos;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public ArrayList<QuestionPojo> getQuestionPojos() {
        return questionPojos;
    }

    public void setQuestionPojos(ArrayList<QuestionPojo> questionPojos) {
        this.questionPojos = questionPojos;
    }

    public static class Video {
        @SerializedName("youTube")
        @Expose
        private String youTube;
        /**
         * startTime and endTime are ints and read 0 when missing, so a missing start looks the
         * same as the clip's beginning.
         */
        @SerializedName("startTime")
        @Expose
        private int startTime;
        @SerializedName("endTime")
        @Expose
        private int endTime;

        public String getYouTube() {
            return youTube;
        }

        public void setYouTube(String youTube) {
            this.youTube = youTube;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }
    }

    public static class QuestionPojo implements Parcelable {
        /**
         * A boxed Long, so a missing id stays null; the parcel code writes a marker byte to keep
         * that null through a round trip.
         */
        @SerializedName("id")
        @Expose
        private Long id;
        @SerializedName("question")
        @Expose
        private String question;
        @SerializedName("answer")
        @Expose
        private String answer;
        @SerializedName("optionA")
        @Expose
        private String optionA;
        @SerializedName("optionB")
        @Expose
        private String optionB;
        @SerializedName("optionC")
        @Expose
        private String optionC;
        /**
         * A primitive, so a missing key reads false.
         */
        @SerializedName("hattrick")
        @Expose
        private boolean hattrick;
        @Expose
        private String myAnswer;

        public QuestionPojo() {
        }

        /**
         * Reads in the exact order writeToParcel writes: marker byte and optional id, five
         * strings, the hattrick byte, then myAnswer. Changing the order or count on one side and
         * not the other shifts every later read.
         */
        protected QuestionPojo(Parcel in) {
            // A 0 byte means the id was null and no long follows; a 1 means a long follows, e.g.
            // id 42 is written as byte 1 and then 42.
            id = in.readByte() == 0 ? null : in.readLong();
            question = in.readString();
            answer = in.readString();
            optionA = in.readString();
            optionB = in.readString();
            optionC = in.readString();
            // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
            hattrick = in.readByte() != 0;
            myAnswer = in.readString();
        }

        public static final Creator<QuestionPojo> CREATOR = new Creator<QuestionPojo>() {
            @Override
            public QuestionPojo createFromParcel(Parcel in) {
                return new QuestionPojo(in);
            }

            @Override
            public QuestionPojo[] newArray(int size) {
                return new QuestionPojo[size];
            }
        };

        /**
         * 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(id);
            }
            dest.writeString(question);
            dest.writeString(answer);
            dest.writeString(optionA);
            dest.writeString(optionB);
            dest.writeString(optionC);
            dest.writeByte((byte) (hattrick ? 1 : 0));
            dest.writeString(myAnswer);
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getOptionA() {
            return optionA;
        }

        public void setOptionA(String optionA) {
            this.optionA = optionA;
        }

        public String getOptionB() {
            return optionB;
        }

        public void setOptionB(String optionB) {
            this.optionB = optionB;
        }

        public String getOptionC() {
            return optionC;
        }

        public void setOptionC(String optionC) {
            this.optionC = optionC;
        }

        /**
         * Named getHattrick rather than isHattrick; Gson reads the field directly, so the accessor
         * name does not affect parsing.
         */
        public boolean getHattrick() {
            return hattrick;
        }

        public void setHattrick(boolean hattrick) {
            this.hattrick = hattrick;
        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }
    }
}

/*
 * Groups the rank-matrix entries of one quiz as Gson reads them. The id comes from "hQuizId" and
 * the entries from the JSON array "matrices", each becoming an ExamPrepNewMatrice. The class is
 * Serializable, and so is the entry type its list holds.
 */
package com.belmevik.library.examPrepNew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExamPrepNewRankMatrix implements Serializable {

    @SerializedName("hQuizId")
    @Expose
    private long hQuizId;

    /**
     * The annotation, not the field name, ties this list to the "matrices" key, and the list stays
     * null when that key is absent.
     */
    @SerializedName("matrices")
    @Expose
    private List<ExamPrepNewMatrice> examPrepNewMatrices;


    public List<ExamPrepNewMatrice> getExamPrepNewMatrices() {
        return examPrepNewMatrices;
    }

    public long gethQuizId() {
        return hQuizId;
    }

    public void setExamPrepNewMatrices(List<ExamPrepNewMatrice> examPrepNewMatrices) {
        this.examPrepNewMatrices = examPrepNewMatrices;
    }

    public void sethQuizId(long hQuizId) {
        this.hQuizId = hQuizId;
    }

    @Override
    public String toString() {
        return "ExamPrepNewRankMatrix{" +
                "hQuizId=" + hQuizId +
                ", examPrepNewMatrices=" + examPrepNewMatrices +
                '}';
    }
}

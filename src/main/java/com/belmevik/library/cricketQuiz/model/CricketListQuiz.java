/*
 * Builds a fixed set of sample quiz questions in code. Each one is a CricketQuizQuestions holding
 * the question text, a numeric id, three options and the letter of the correct option.
 */
package com.belmevik.library.cricketQuiz.model;

import java.util.ArrayList;
import java.util.List;

public class CricketListQuiz {

    /**
     * The final reference is created empty at construction. Its contents can still change, but the
     * reference cannot.
     */
    private final List<CricketQuiz> questionList= new ArrayList<>();

    /**
     * Every block follows one pattern: set the text, then the id, then options A to C, then an
     * answer letter naming one of those options. For example, an answer of "B" points at the value
     * given to setOptionB. Ids count up from 1 in block order.
     */
    private void addHourlyQuizQuestions(){

        CricketQuizQuestions hourlyQuizQuestion = new CricketQuizQuestions();
        hourlyQuizQuestion.setQuestion("Who is JordanBlake?");
        hourlyQuizQuestion.setId(1);
        hourlyQuizQuestion.setOptionA("Oliver Grant");
        hourlyQuizQuestion.setOptionB("Lucas");
        hourlyQuizQuestion.setOptionC("Ethan");
        hourlyQuizQuestion.setAnswer("A");

        CricketQuizQuestions hourlyQuizQuestion1 = new CricketQuizQuestions();
        hourlyQuizQuestion1.setQuestion("Who has big thigh?");
        hourlyQuizQuestion1.setId(2);
        hourlyQuizQuestion1.setOptionA("Oliver Grant");
        hourlyQuizQuestion1.setOptionB("Lucas");
        hourlyQuizQuestion1.setOptionC("Noah");
        hourlyQuizQuestion1.setAnswer("B");

        CricketQuizQuestions hourlyQuizQuestion2 = new CricketQuizQuestions();
        hourlyQuizQuestion2.setQuestion("Who has addiction of Vicks?");
        hourlyQuizQuestion2.setId(3);
        hourlyQuizQuestion2.setOptionA("Oliver Grant");
        hourlyQuizQuestion2.setOptionB("Lucas");
        hourlyQuizQuestion2.setOptionC("Ethan");
        hourlyQuizQuestion2.setAnswer("C");

        CricketQuizQuestions hourlyQuizQuestion3 = new CricketQuizQuestions();
        hourlyQuizQuestion3.setQuestion("Who has no idea what's going around?");
        hourlyQuizQuestion3.setId(4);
        hourlyQuizQuestion3.setOptionA("Oliver Grant");
        hourlyQuizQuestion3.setOptionB("Lucas");
        hourlyQuizQuestion3.setOptionC("Liam");
        hourlyQuizQuestion3.setAnswer("C");

        CricketQuizQuestions hourlyQuizQuestion4 = new CricketQuizQuestions();
        hourlyQuizQuestion4.setQuestion("Who is from Bengal and lives in Rajasthan?");
        hourlyQuizQuestion4.setId(5);
        hourlyQuizQuestion4.setOptionA("Mason");
        hourlyQuizQuestion4.setOptionB("Sophia");
        hourlyQuizQuestion4.setOptionC("Logan");
        hourlyQuizQuestion4.setAnswer("B");

        CricketQuizQuestions hourlyQuizQuestion5 = new CricketQuizQuestions();
        hourlyQuizQuestion5.setQuestion("Who is from South Delhi and Loves his Bike?");
        hourlyQuizQuestion5.setId(6);
        hourlyQuizQuestion5.setOptionA("Mason");
        hourlyQuizQuestion5.setOptionB("Noah");
        hourlyQuizQuestion5.setOptionC("Logan");
        hourlyQuizQuestion5.setAnswer("C");

        CricketQuizQuestions hourlyQuizQuestion6 = new CricketQuizQuestions();
        hourlyQuizQuestion6.setQuestion("Who is willing to go to Dubai?");
        hourlyQuizQuestion6.setId(7);
        hourlyQuizQuestion6.setOptionA("Mason");
        hourlyQuizQuestion6.setOptionB("Noah");
        hourlyQuizQuestion6.setOptionC("Logan");
        hourlyQuizQuestion6.setAnswer("B");

        CricketQuizQuestions hourlyQuizQuestion7 = new CricketQuizQuestions();
        hourlyQuizQuestion7.setQuestion("Who thinks he is healthy not fatty?");
        hourlyQuizQuestion7.setId(8);
        hourlyQuizQuestion7.setOptionA("Lucas");
        hourlyQuizQuestion7.setOptionB("Liam");
        hourlyQuizQuestion7.setOptionC("Logan");
        hourlyQuizQuestion7.setAnswer("B");

        CricketQuizQuestions hourlyQuizQuestion8 = new CricketQuizQuestions();
        hourlyQuizQuestion8.setQuestion("Who is a Giant in Belmevik Global?");
        hourlyQuizQuestion8.setId(9);
        hourlyQuizQuestion8.setOptionA("Lucas");
        hourlyQuizQuestion8.setOptionB("Liam");
        hourlyQuizQuestion8.setOptionC("Aiden");
        hourlyQuizQuestion8.setAnswer("C");

        CricketQuizQuestions hourlyQuizQuestion9 = new CricketQuizQuestions();
        hourlyQuizQuestion9.setQuestion("Who brings Ads to Android team?");
        hourlyQuizQuestion9.setId(10);
        hourlyQuizQuestion9.setOptionA("Henry");
        hourlyQuizQuestion9.setOptionB("Owen");
        hourlyQuizQuestion9.setOptionC("Aiden");
        hourlyQuizQuestion9.setAnswer("B");

        CricketQuizQuestions hourlyQuizQuestion10 = new CricketQuizQuestions();
        hourlyQuizQuestion10.setQuestion("Who brings mediation to Android team?");
        hourlyQuizQuestion10.setId(11);
        hourlyQuizQuestion10.setOptionA("Henry Walsh");
        hourlyQuizQuestion10.setOptionB("Owen");
        hourlyQuizQuestion10.setOptionC("Aiden");
        hourlyQuizQuestion10.setAnswer("A");

        CricketQuizQuestions hourlyQuizQuestion11 = new CricketQuizQuestions();
        hourlyQuizQuestion11.setQuestion("Who doesn't give party to Tech team?");
        hourlyQuizQuestion11.setId(12);
        hourlyQuizQuestion11.setOptionA("Caleb");
        hourlyQuizQuestion11.setOptionB("Owen");
        hourlyQuizQuestion11.setOptionC("Dylan");
        hourlyQuizQuestion11.setAnswer("A");

        CricketQuizQuestions hourlyQuizQuestion12 = new CricketQuizQuestions();
        hourlyQuizQuestion12.setQuestion("Who will bring choclates for tech team?");
        hourlyQuizQuestion12.setId(13);
        hourlyQuizQuestion12.setOptionA("Caleb");
        hourlyQuizQuestion12.setOptionB("Owen");
        hourlyQuizQuestion12.setOptionC("Dylan");
        hourlyQuizQuestion12.setAnswer("A");

        CricketQuizQuestions hourlyQuizQuestion13 = new CricketQuizQuestions();
        hourlyQuizQuestion13.setQuestion("Which team only comes for lunch?");
        hourlyQuizQuestion13.setId(13);
        hourlyQuizQuestion13.setOptionA("Tech Team");
        hourlyQuizQuestion13.setOptionB("Content Team");
        hourlyQuizQuestion13.setOptionC("Designing Team");
        hourlyQuizQuestion13.setAnswer("B");
    }
}

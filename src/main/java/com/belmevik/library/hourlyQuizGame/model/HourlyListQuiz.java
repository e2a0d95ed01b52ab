/*
 * Holds a list of HourlyQuiz items, created empty for every instance, next to a private method
 * that builds fourteen HourlyQuizQuestions objects from fixed strings. Each question gets question
 * text, a numeric id, three answer options and the letter of the correct option. The question
 * objects live only in local variables of that method.
 */
package com.belmevik.library.hourlyQuizGame.model;

import java.util.ArrayList;
import java.util.List;

public class HourlyListQuiz {
    /**
     * Never null once an instance exists, because the initializer below assigns it before any
     * constructor body runs.
     */
    private List<HourlyQuiz> questionList;

    {
        // Instance initializer blocks run for every constructor, including the implicit default
        // one, so no constructor has to repeat this allocation.
        questionList = new ArrayList<HourlyQuiz>();
    }

    /**
     * Builds each question with the same setter order: text, id, options A to C, then the answer
     * as one letter. The letter names an option by its setter suffix, so answer "B" on the second
     * question points at the value passed to setOptionB.
     */
    private void addHourlyQuizQuestions(){
        // A fresh object per question is needed; reusing one instance would make later setter
        // calls overwrite the values of earlier questions.
        HourlyQuizQuestions questions = new HourlyQuizQuestions();
        questions.setQuestion("Who is JordanBlake?");
        questions.setId(1);
        questions.setOptionA("Peter Sample");
        questions.setOptionB("Robin");
        questions.setOptionC("Casey");
        // Answer letter A selects the value given to setOptionA above; reordering the options
        // means changing this letter too.
        questions.setAnswer("A");

        HourlyQuizQuestions questions1 = new HourlyQuizQuestions();
        questions1.setQuestion("Who has big thigh?");
        questions1.setId(2);
        questions1.setOptionA("Peter Sample");
        questions1.setOptionB("Robin");
        questions1.setOptionC("Dana");
        questions1.setAnswer("B");

        HourlyQuizQuestions questions2 = new HourlyQuizQuestions();
        questions2.setQuestion("Who has addiction of Vicks?");
        questions2.setId(3);
        questions2.setOptionA("Peter Sample");
        questions2.setOptionB("Robin");
        questions2.setOptionC("Casey");
        questions2.setAnswer("C");

        HourlyQuizQuestions questions3 = new HourlyQuizQuestions();
        questions3.setQuestion("Who has no idea what's going around?");
        questions3.setId(4);
        questions3.setOptionA("Peter Sample");
        questions3.setOptionB("Robin");
        questions3.setOptionC("Morgan");
        // Several questions share the same correct letter; nothing here balances or checks the
        // letters.
        questions3.setAnswer("C");

        HourlyQuizQuestions questions4 = new HourlyQuizQuestions();
        questions4.setQuestion("Who is from Bengal and lives in Rajasthan?");
        questions4.setId(5);
        questions4.setOptionA("Riley");
        questions4.setOptionB("Taylor");
        questions4.setOptionC("Jamie");
        questions4.setAnswer("B");

        HourlyQuizQuestions questions5 = new HourlyQuizQuestions();
        questions5.setQuestion("Who is from South Delhi and Loves his Bike?");
        questions5.setId(6);
        questions5.setOptionA("Riley");
        questions5.setOptionB("Dana");
        questions5.setOptionC("Jamie");
        questions5.setAnswer("C");

        HourlyQuizQuestions questions6 = new HourlyQuizQuestions();
        questions6.setQuestion("Who is willing to go to Dubai?");
        questions6.setId(7);
        questions6.setOptionA("Riley");
        questions6.setOptionB("Dana");
        questions6.setOptionC("Jamie");
        questions6.setAnswer("B");

        HourlyQuizQuestions questions7 = new HourlyQuizQuestions();
        questions7.setQuestion("Who thinks he is healthy not fatty?");
        questions7.setId(8);
        questions7.setOptionA("Robin");
        questions7.setOptionB("Morgan");
        questions7.setOptionC("Jamie");
        questions7.setAnswer("B");

        HourlyQuizQuestions questions8 = new HourlyQuizQuestions();
        questions8.setQuestion("Who is a Giant in Examplecorp?");
        questions8.setId(9);
        questions8.setOptionA("Robin");
        questions8.setOptionB("Morgan");
        questions8.setOptionC("Quinn");
        questions8.setAnswer("C");

        HourlyQuizQuestions questions9 = new HourlyQuizQuestions();
        questions9.setQuestion("Who brings Ads to Android team?");
        questions9.setId(10);
        questions9.setOptionA("Avery");
        questions9.setOptionB("Drew");
        questions9.setOptionC("Quinn");
        questions9.setAnswer("B");

        HourlyQuizQuestions questions10 = new HourlyQuizQuestions();
        questions10.setQuestion("Who brings mediation to Android team?");
        questions10.setId(11);
        questions10.setOptionA("Avery Stone");
        questions10.setOptionB("Drew");
        questions10.setOptionC("Quinn");
        // Option strings are free text per question; this one need not match the spelling used for
        // a similar option in the previous question.
        questions10.setAnswer("A");

        HourlyQuizQuestions questions11 = new HourlyQuizQuestions();
        questions11.setQuestion("Who doesn't give party to Tech team?");
        questions11.setId(12);
        questions11.setOptionA("Sam");
        questions11.setOptionB("Drew");
        questions11.setOptionC("Kim");
        questions11.setAnswer("A");

        HourlyQuizQuestions questions12 = new HourlyQuizQuestions();
        questions12.setQuestion("Who will bring choclates for tech team?");
        questions12.setId(13);
        questions12.setOptionA("Sam");
        questions12.setOptionB("Drew");
        questions12.setOptionC("Kim");
        questions12.setAnswer("A");

        // This question's options are team names rather than person names; the setters accept any
        // string.
        HourlyQuizQuestions questions13 = new HourlyQuizQuestions();
        questions13.setQuestion("Which team only comes for lunch?");
        questions13.setId(13);
        questions13.setOptionA("Tech Team");
        questions13.setOptionB("Content Team");
        questions13.setOptionC("Designing Team");
        questions13.setAnswer("B");
    }
}

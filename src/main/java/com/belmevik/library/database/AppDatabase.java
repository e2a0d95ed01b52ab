/*
 * Declares the Room database for the app's ten entity tables at schema version 3, with Converters
 * registered so Date fields are stored as Long columns. Room generates the implementation of each
 * abstract getter, and each one hands out the DAO for one group of tables. LocalCacheManager
 * builds the single instance through Room.databaseBuilder, and everything else reaches these DAOs
 * through it.
 */
package com.belmevik.library.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.belmevik.library.database.dao.GameDao;
import com.belmevik.library.database.dao.IntroCardDao;
import com.belmevik.library.database.dao.QuizAnswerStatDao;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.dao.QuizDataDao;
import com.belmevik.library.database.dao.QuizLaunchDao;
import com.belmevik.library.database.dao.QuizWinnerDao;
import com.belmevik.library.database.dao.RulesDao;
import com.belmevik.library.database.dao.UserProgressDao;
import com.belmevik.library.database.dao.VideoDao;
import com.belmevik.library.database.entity.Games;
import com.belmevik.library.database.entity.IntroCard;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizAnswerStat;
import com.belmevik.library.database.entity.QuizData;
import com.belmevik.library.database.entity.QuizLaunch;
import com.belmevik.library.database.entity.QuizWinner;
import com.belmevik.library.database.entity.Rule;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.database.entity.Video;

/**
 * The version must move together with a Migration. LocalCacheManager registers only MIGRATION_2_3,
 * so raising the version or changing any listed entity needs a matching migration there, or Room
 * will refuse to open a database file already at version 3.
 */
@Database(entities = {Games.class, Video.class, Quiz.class, Rule.class, UserProgress.class, QuizData.class, IntroCard.class, QuizWinner.class, QuizLaunch.class, QuizAnswerStat.class}, version = 3)
@TypeConverters(Converters.class) // inform Room that it should convert the Date object to a Long
public abstract class AppDatabase extends RoomDatabase {
    // Each getter returns a DAO bound to this database. Any query the DAO runs must be off the
    // main thread, because the builder in LocalCacheManager does not allow main-thread queries.
    public abstract QuizDao getQuizDao();
    public abstract UserProgressDao getUserProgressDao();
    public abstract QuizDataDao getQuizDataDao();
    public abstract  RulesDao getRulesDao();
    public abstract IntroCardDao getIntroCardDao();
    public abstract VideoDao getVideoDao();
    public abstract QuizWinnerDao getQuizWinnerDao();
    public abstract QuizLaunchDao getQuizLaunchDao();
    public abstract QuizAnswerStatDao getQuizAnswerStatDao();
    public abstract GameDao getGameDao();
}

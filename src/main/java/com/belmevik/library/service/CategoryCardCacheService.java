/*
 * Downloads each category image named in the stored master data into Glide's cache, one after
 * another, on the IntentService worker thread. startCaching picks the first category not yet
 * marked cached. loadImage blocks on that download and, on success, marks the category and calls
 * startCaching again. The chain stops at the first failure or timeout, and the remaining
 * categories stay unmarked.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Intent;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.belmevik.library.Belmevik;
import com.belmevik.library.model.master.Category;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CategoryCardCacheService extends IntentService {

    List<Category> categoryArrayList=new ArrayList<>();

    public CategoryCardCacheService() {
        super("CategoryCardCacheService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(this);
        if (masterDataHolder != null && masterDataHolder.getCategories()!=null) {
            categoryArrayList.addAll(masterDataHolder.getCategories());
        }
        startCaching();
    }

    /**
     * Only the first uncached entry is loaded here; the rest are reached by recursion from
     * loadImage, so each image adds one stack frame.
     */
    void startCaching(){
       for(Category category: categoryArrayList){
           if(!category.isCached){
               loadImage(category);
               break;
           }
       }
    }

    void loadImage(Category category){
        FutureTarget<File> futureTarget = Glide.with(Belmevik.getInstance().application).load(category.getImage()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            // Blocking is allowed because onHandleIntent runs off the main thread; a download
            // taking more than ten seconds raises TimeoutException.
            futureTarget.get(10, TimeUnit.SECONDS);
            category.isCached=true;
            startCaching();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Cancelling releases the request whether the download succeeded or failed.
            futureTarget.cancel(true);
        }
    }



}

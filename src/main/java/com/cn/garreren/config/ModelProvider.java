/*
 * A single instance is created lazily through the holder-class idiom on the first get(), and it
 * hands every caller the one DataRepository it creates on first request.
 */
package com.cn.garreren.config;

public class ModelProvider {

    private ModelProvider(){

    }

    private static class Holder{
        static ModelProvider INSTANCE = new ModelProvider();
    }

    public static ModelProvider get(){
        return Holder.INSTANCE;
    }

    private DataRepository mRepository;

    public DataRepository getRepository() {
        if(mRepository == null){
            mRepository = new DataRepository();
        }
        return mRepository;
    }
}

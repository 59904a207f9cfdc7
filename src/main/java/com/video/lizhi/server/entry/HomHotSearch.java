package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shop's hot search words.
 */
public class HomHotSearch implements Serializable {
    private ArrayList<Wordlist> wordlist;

    public ArrayList<Wordlist> getWordlist() {
        return wordlist;
    }

    public static class Wordlist implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}

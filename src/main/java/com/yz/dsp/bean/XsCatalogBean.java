/*
 * A book's title and its chapter list, each chapter holding its book id, chapter number, title and
 * an izVip flag.
 */
package com.yz.dsp.bean;

import java.util.List;

public class XsCatalogBean {

    private String bookTitle;
    private List<Catalog> bookCatalogList;

    public String getBookTitle() {
        return bookTitle;
    }

    public List<Catalog> getBookCatalogList() {
        return bookCatalogList;
    }

    public static class Catalog {

        private int bookId;
        private int chapterNumber;
        private String title;
        /**
         * Gson fills this by its field name, so renaming it changes which JSON key sets it; it is
         * read through isIzVip.
         */
        private boolean izVip;

        public int getBookId() {
            return bookId;
        }

        public int getChapterNumber() {
            return chapterNumber;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIzVip() {
            return izVip;
        }
    }
}

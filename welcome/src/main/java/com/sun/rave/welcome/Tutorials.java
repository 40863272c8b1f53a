/*
 * Holds a lazily created list of tutorial entries, each pairing a label with a URL. Unless a URL
 * already starts with http, https or ftp, it is rewritten to point under the docs/tutorials folder
 * of the netbeans.home directory. getInstance builds the list on its first call, and TutorialInfo
 * objects are what the sample-tree listeners recognise and open.
 */
package com.sun.rave.welcome;

public class Tutorials {
    
    private static Tutorials tutor = null;
    private TutorialInfo[] tutorInfo;
    
    private Tutorials() {
        // singleton: use getInstance()
    }
    
    /** This is to guarantee that there is only ever one instance of this.
     */
    public static Tutorials getInstance() {
        // initTutorials runs only when the instance is first created, so the array from
        // getTutorials is already filled on any returned instance.
        if (tutor == null) {
            tutor=new Tutorials();
            
            tutor.initTutorials();
        }
        return tutor;
    }
    
    public TutorialInfo[] getTutorials() {
        return tutorInfo;
    }
    
    private void initTutorials() {
        TutorialInfo tutorialOne = new TutorialInfo("Master", "Tutorials.html", true);
        
        tutorInfo = new TutorialInfo[] {
            tutorialOne
        };
    }
    
    public static class TutorialInfo {
        private String label;
        private String url;
        private boolean forBrowser;
        
        public TutorialInfo(String label, String url) {
            this(label, url, true);
        }

        public TutorialInfo(String label, String url, boolean local) {
            this.label = label;
            this.url = url;
            
            label.toLowerCase();
            
            // if it seems to be an http, https, or ftp URL of some type
            // then we'll leave that URL alone
            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ftp:")) {
                forBrowser = true;
            } else {
                forBrowser = true;
                
                // The netbeans.home system property must be set; if it is not, getProperty returns
                // null and trim throws a NullPointerException.
                String nbHome = System.getProperty("netbeans.home").trim();
                
                String path = "docs/tutorials";
                
                String urlDir = url.substring(0);
                
                
                StringBuffer newUrl = new StringBuffer(50);
                
                if (local) {
                    newUrl.append("file:///");
                }                
                newUrl.append(nbHome);
                if (!nbHome.endsWith("/")) {
                    newUrl.append("/");
                }
                newUrl.append(path).append("/").append(urlDir);
                
                // Each space is replaced by %20, so "nb build" becomes "nb%20build". The next
                // search starts one character past the replaced position, inside the inserted %20,
                // which holds no space.
                for (int pos = newUrl.indexOf(" "); pos > 0; pos = newUrl.indexOf(" ", pos + 1)) {
                    newUrl.replace(pos, pos + 1, "%20");
                }
                
                this.url = newUrl.toString();
            }
        }
        
        public String toString() {
            return label;
        }
        
        public String getUrl() {
            return url;
        }
        
        public boolean isForBrowser() {
            return forBrowser;
        }
        
        public String classToString() {
            StringBuffer buff = new StringBuffer();
            buff.append("TutorialInfo[");
            buff.append(label).append(",").append(getUrl());
            buff.append("]");
            
            return buff.toString();
        }
    } // public static class TutorialInfo    
    
    /**
     * Prints the first entry's label and rewritten URL. It sets netbeans.home first because the
     * TutorialInfo constructor reads it.
     */
    public static void main(String[] args) {
        System.setProperty("netbeans.home", "c:/rave/cvs/nb build/rave/");
        
        Tutorials tutorList = Tutorials.getInstance();
        
        System.out.println(tutorList.getTutorials()[0].classToString());
        
    } // main
}

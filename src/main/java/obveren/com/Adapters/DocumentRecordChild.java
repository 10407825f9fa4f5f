/*
 * Plain value object for one document row: an id, a file location string, a title and a type. The
 * fields are package-private. DocumentAdapterClass reads docType to choose the icon and the MIME
 * type, and docFile to open the document.
 */
package obveren.com.Adapters;

public class DocumentRecordChild {


    String docID, docFile, docTitle, docType;

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public DocumentRecordChild(String docID, String docFile, String docTitle, String strDocType) {
        this.docID = docID;
        this.docFile = docFile;
        this.docTitle = docTitle;
        this.docType = strDocType;
    }


    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public String getDocFile() {
        return docFile;
    }

    public void setDocFile(String docFile) {
        this.docFile = docFile;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }
}

// Replacement written for this project of the SearchView library's ICallBack: receives the text to search for.
package scut.carson_ho.searchview;

public interface ICallBack {
    void SearchAciton(String string);
}

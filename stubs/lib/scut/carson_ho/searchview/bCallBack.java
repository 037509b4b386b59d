// Replacement written for this project of the SearchView library's bCallBack: receives a tap on the back button.
package scut.carson_ho.searchview;

public interface bCallBack {
    void BackAciton();
}

/*
 * Leaderboard reply combining the ranked entries with the current user's own entry.
 */
package com.teldatra.api.bean;

import java.util.List;

/**
 * 排行榜: 榜单 list 和当前用户 user
 */
public class RankEntity {
    private List<ListBean> list;
    private UserBean user;

    public List<ListBean> getList() {
        return list;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Reuses ListBean's icon, nickname and param and adds rank. The user's row can therefore be
     * shown with the same fields as the list, plus a position.
     */
    public static class UserBean extends ListBean {
        private int rank;

        public int getRank() {
            return rank;
        }
    }

    public static class ListBean {
        private String icon;
        private String nickname;
        private int param;

        public String getIcon() {
            return icon;
        }

        public String getNickname() {
            return nickname;
        }

        public int getParam() {
            return param;
        }
    }
}

package com.nearme.game.sdk.common.model.biz;

/**
 * Stand-in for the game-center SDK's user-info request: the token and ssoid it gave out.
 */
public class ReqUserInfoParam {
    private final String token;
    private final String ssoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.token = token;
        this.ssoid = ssoid;
    }

    public String getToken() {
        return token;
    }

    public String getSsoid() {
        return ssoid;
    }
}

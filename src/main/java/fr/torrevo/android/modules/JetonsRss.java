/*
 * Immutable set of RSS credentials: a JWT, an optional refresh token, an email and an expiry long.
 * Equality compares all four fields, and toString prints all four.
 */
package fr.torrevo.android.modules;

import unnamed.Equality;

public final class JetonsRss {
    private final String jwt;
    private final String refreshToken;
    private final String email;
    private final long expire;

    public JetonsRss(String jwt, String refreshToken, String email, long expire) {
        this.jwt = jwt;
        this.refreshToken = refreshToken;
        this.email = email;
        this.expire = expire;
    }

    public final String getJwt() { return this.jwt; }

    public final String getRefreshToken() { return this.refreshToken; }

    public final String getEmail() { return this.email; }

    public final long getExpire() { return this.expire; }

    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (!(object instanceof JetonsRss)) { return false; }
        JetonsRss other = (JetonsRss) object;
        if (!Equality.areEqual(this.jwt, other.jwt)) { return false; }
        if (!Equality.areEqual(this.refreshToken, other.refreshToken)) { return false; }
        if (!Equality.areEqual(this.email, other.email)) { return false; }
        // expire is compared as a raw long after the three strings have matched.
        if (this.expire != other.expire) { return false; }
        return true;
    }

    @Override
    public int hashCode() {
        int result = jwt.hashCode();
        // refreshToken is the only field hashed with a null guard, contributing 0 when absent; jwt
        // and email are hashed directly, and expire goes through Long.hashCode.
        result = 31 * result + (refreshToken == null ? 0 : refreshToken.hashCode());
        result = 31 * result + email.hashCode();
        result = 31 * result + Long.hashCode(this.expire);
        return result;
    }

    @Override
    public String toString() {
        return "JetonsRss(jwt=" + jwt + ", refreshToken=" + refreshToken + ", email=" + email + ", expire=" + expire + ")";
    }
}

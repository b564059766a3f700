/*
 * Holds the fixed connection details for the two remote servers the app can reach. Each constant
 * bundles a short code, a base address and a base64 certificate, all set once in the constructor
 * and read back through getters. A caller picks one constant and reads its address and certificate
 * from it, so both values always describe the same server.
 */
package fr.torrevo.android.moteur;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;
import unnamed.StringsKt;

/**
 * Les deux serveurs distants de Mia.
 */
public enum ServeurDistant {
    /**
     * Le serveur de production.
     */
    PROD(
        "prod",
        StringsKt.s1("https://203.0.113.10", '/'),
        "MIIBjDCCATKgAwIBAgIUcr6TO9jV2dJ3ikCo1o2YS6QnO8wwCgYIKoZIzj0EAwIwEzERMA8GA1UEAwwIbWlhLXByb2QwHhcNMjYxMTI0MTkzNjA0WhcNMzYxMTIxMTkzNjA0WjATMREwDwYDVQQDDAhtaWEtcHJvZDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABIPE2diLND6V04GV9rhIF+wtelue1Ysc0x8kB9RPK4F+RdQ1FP9ZQ9cZxD1PLbEnhxKElRKxmcrs/NCDZ2nQZvujZDBiMB0GA1UdDgQWBBSZ7Z+cymlya0HG227VkFampGOqJTAfBgNVHSMEGDAWgBSZ7Z+cymlya0HG227VkFampGOqJTAPBgNVHRMBAf8EBTADAQH/MA8GA1UdEQQIMAaHBLKqK4gwCgYIKoZIzj0EAwIDSAAwRQIgArgEQyb8cXWkp2gwumMsOFYfHQrcUE+IYpj1A8LRcCsCIQDkghLKr21Sh89B6jiMpNjx3IzeQB/8ymaxj9vevVRUWg=="
    ),

    /**
     * Le serveur de développement.
     */
    DEV(
        "dev",
        StringsKt.s1("https://203.0.113.11", '/'),
        "MIIBijCCATCgAwIBAgIUDKjXDLPzLCjNqFKf8DGkAMoc1R8wCgYIKoZIzj0EAwIwEjEQMA4GA1UEAwwHbWlhLWRldjAeFw0yNjExMjQxOTMyNDFaFw0zNjExMjExOTMyNDFaMBIxEDAOBgNVBAMMB21pYS1kZXYwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQYsglEKHHDiX7IwOLYJc5muDDQvNsHGCWr/Hq7+9Ly1/63F1RGBgP09b6VQUvxp7GvuEXhS2QWLHyjIJV9pWJio2QwYjAdBgNVHQ4EFgQUbT+JQW+Esh749ukWidm0nlNVh6IwHwYDVR0jBBgwFoAUbT+JQW+Esh749ukWidm0nlNVh6IwDwYDVR0TAQH/BAUwAwEB/zAPBgNVHREECDAGhwSyqitrMAoGCCqGSM49BAMCA0gAMEUCIQC3hsh2eWgDDyWDDQiTGSzgb2wpBtqJxoVVF/DC1iMveQIgMNlvbGi+gS8XNA6b5jPniOsV5EiZxqxUa0uX32yWImQ="
    );

    /**
     * Built once from values() when the class loads, so getEntries always returns the same list in
     * declaration order: PROD, then DEV.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Le code du serveur.
     */
    private final String code;

    /**
     * L'adresse de base du serveur.
     */
    private final String adresse;

    /**
     * Le certificat du serveur, en base64.
     */
    private final String certificat;

    /**
     * The three fields are final and set only here, so the enum holds no mutable state and its
     * constants can be shared freely across threads.
     */
    ServeurDistant(String code, String adresse, String certificat) {
        this.code = code;
        this.adresse = adresse;
        this.certificat = certificat;
    }

    public static EnumEntries<ServeurDistant> getEntries() {
        return $ENTRIES;
    }

    /**
     * Le code du serveur.
     */
    public final String getCode() {
        return code;
    }

    /**
     * L'adresse de base du serveur.
     */
    public final String getBase() {
        // Returns the field named adresse; the getter and field names differ, so a search for one
        // will not find the other.
        return adresse;
    }

    /**
     * Le certificat du serveur, en base64.
     */
    public final String getCertificat() {
        return certificat;
    }
}

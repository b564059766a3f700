/*
 * Stand-in for the native library "mia" (libmia.so) that moteur/MoteurNatif loads with
 * System.loadLibrary("mia"). Its one function, lancerServeur(args, journal, dossierNatif), runs
 * the embedded model server with the command line of Role.arguments and returns when the server
 * ends, as ServeurService.executerServeur expects (it blocks the "llama-<ROLE>" thread).
 * Here the server is stubs/modele.py: this library starts `python3 <folder of this .so>/../modele.py
 * args...` with stdout and stderr appended to the journal file, waits for it and returns its exit
 * code (-1 if it could not be started).
 *
 * Built by stubs/start.sh: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *   -o stubs/lib/libmia.so stubs/libmia.c ; the JVM finds it with -Djava.library.path=stubs/lib.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <errno.h>
#include <fcntl.h>
#include <jni.h>
#include <libgen.h>
#include <limits.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

extern char **environ;

JNIEXPORT jint JNICALL
Java_fr_torrevo_android_moteur_MoteurNatif_lancerServeur(JNIEnv *env, jobject self, jobjectArray args,
                                                         jstring journal, jstring dossierNatif) {
    (void) self;
    (void) dossierNatif;
    /* Le script est à côté du dossier de cette bibliothèque : stubs/lib/libmia.so -> stubs/modele.py. */
    Dl_info info;
    char bibliotheque[PATH_MAX], script[PATH_MAX];
    if (!dladdr((void *) &Java_fr_torrevo_android_moteur_MoteurNatif_lancerServeur, &info) || !info.dli_fname
        || !realpath(info.dli_fname, bibliotheque))
        return -1;
    snprintf(script, sizeof script, "%s/../modele.py", dirname(bibliotheque));

    jsize n = args ? (*env)->GetArrayLength(env, args) : 0;
    char **argv = calloc((size_t) n + 3, sizeof(char *));
    argv[0] = "python3";
    argv[1] = script;
    for (jsize i = 0; i < n; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, args, i);
        const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
        argv[i + 2] = strdup(c);
        if (s) {
            (*env)->ReleaseStringUTFChars(env, s, c);
            (*env)->DeleteLocalRef(env, s);
        }
    }

    posix_spawn_file_actions_t actions;
    posix_spawn_file_actions_init(&actions);
    if (journal) {
        const char *chemin = (*env)->GetStringUTFChars(env, journal, NULL);
        posix_spawn_file_actions_addopen(&actions, 1, chemin, O_WRONLY | O_CREAT | O_APPEND, 0644);
        posix_spawn_file_actions_adddup2(&actions, 1, 2);
        (*env)->ReleaseStringUTFChars(env, journal, chemin);
    }
    pid_t pid;
    int erreur = posix_spawnp(&pid, "python3", &actions, NULL, argv, environ);
    posix_spawn_file_actions_destroy(&actions);
    for (jsize i = 0; i < n; i++) free(argv[i + 2]);
    free(argv);
    if (erreur) return -1;

    /* Bloque comme le vrai serveur, jusqu'à sa fin. */
    int etat;
    while (waitpid(pid, &etat, 0) < 0) {
        if (errno != EINTR) return -1;
    }
    return WIFEXITED(etat) ? WEXITSTATUS(etat) : 128 + WTERMSIG(etat);
}

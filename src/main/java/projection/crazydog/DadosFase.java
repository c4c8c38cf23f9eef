/*
 * Serializable record of one level's number, star count and score; stars and score have getters
 * and setters, while the number is set only by the constructor.
 */
package projection.crazydog;

import java.io.Serializable;

public class DadosFase implements Serializable{

    private int estrelas;
    private int escore;
    private int ID; //Numero da fase

	/**
	 * The defaults 4 and 0 are overwritten at once by est and scor.
	 */
	public DadosFase(int id, int est, int scor) {
        estrelas = 4;
        escore = 0;
        ID = id;
        estrelas = est;
        escore  = scor;
	}

    public void setEstrelas(int valor){
        estrelas = valor;
    }

    public int getEstrelas(){
        return estrelas;
    }

    public void setEscore(int valor){
        escore = valor;
    }

    public int getEscore(){
        return escore;
    }

}

/*
 * Runs a balance-scale level with three sticks, each carrying a left pan that shows a random
 * target weight from 5 to 9 and a right pan that takes up to two draggable weights. InitAll picks
 * three distinct targets and, for each, a pair of weights that sum to it, then shuffles those six
 * weights along the bottom of the screen. vesy_touch picks up a weight, onSceneTouchEvent drags it
 * or sends it home on release, and a right pan's touch handler takes it on release. Each change to
 * a pan recomputes that stick's target angle in vesyrotate, and a repeating timer eases the sticks
 * toward those angles. check_is_ok ends the level once every right pan holds its target sum.
 */
package d4k.adnk.my;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

// Сбалансируй весы
public class VesyLevel extends Levele_class implements Scene.IOnSceneTouchListener {

    //id текстур, значения для mTPackLib.get(0).get()
    final int BACK1_ID=0,
    PALKA_ID=1,
    SHTUCHKA_ID=2,

    VES9_ID=3, VES7_ID=4, VES8_ID=5,
    VES6_ID=6, VES5_ID=7, VES4_ID=8,
    VES3_ID=9, VES2_ID=10, VES1_ID=11;

    /**
     * The three sticks that tilt. Each holds its two pans as children, so the pans move with the
     * stick's rotation.
     */
    Sprite palka1,palka2,palka3;

    //шталики на концах палок (x1 - с заданием, x2 - для весов)
    Sprite shtuchka11,shtuchka12,shtuchka21,shtuchka22,shtuchka31,shtuchka32;

    //ширина шталика
    final int SHTUCHKA_WIDTH=127;

    //максимально крайняя степень поворота палки, в градусах
    final int MAX_ROT=23;

    /**
     * Sets the range of task indexes in InitAll: 2*2 + round(random*2*2) gives 4..8, so target
     * sums run from 5 to 9.
     */
    final int VESOV_NUM=2;
    //спрайты весов, которые можно перетаскивать
    Sprite vesy[];
    //для scale-a для векторных весов
    final float myscale=0.91f;
    //индексы заданий (4..8), требуемый вес = zad_ves+1 = сумме двух весов
    byte[] zad_ves=new byte[3];

    //массив id векторных спрайтов
    int [] ves_id_arr =new int[9];
    //для проверки проворота
    float g_tmp1=-1;
    //массив c проверками, нажат ли на данный момент векторной вес
    boolean vesy_is_down[]=new boolean[9];

    //3 списка для размещения двух весов на каждом шталике (-1 если нет)
    int List1[]=new int[2]; int List1_size=0;
    /**
     * Each slot holds an index into vesy and v_arr, or -1 when empty. ListN_size must equal the
     * number of slots that are not -1, because drop handlers trust the size to know whether a free
     * slot exists.
     */
    int List2[]=new int[2]; int List2_size=0;
    int List3[]=new int[2]; int List3_size=0;
    //для хранения порядка векторных весов при их создании
    int v_arr[]=new int[10];
    //спрайты для заданий
    Sprite zad_spr[]=new Sprite[3];
    //уровень пройден, устанавливается в check_is_ok()
    boolean lev_compl=false;
    boolean _is_moving=false;

    //переменные для градусов желаемого поворота
    float dg_result[]=new float[3];

    // Constructor
    VesyLevel() {
        xmlfilename.add("vesy.xml");
    }

    // Interface
    @Override void ReInitVars() {
        // Resets the flags, the list sizes and the held weights; the list slots and sprites are rebuilt in InitAll.
        lev_compl=false;
        _is_moving=false;
        // A fresh array leaves no weight marked as held, so a leftover touch cannot drop or drag a
        // weight from the previous run.
        List1_size=List2_size=List3_size=0; vesy_is_down=new boolean[9];
    }

    /**
     * Builds the whole scene. Slots are cleared before any handler can read them, and the sticks
     * and pans are created before the timer that rotates them is registered.
     */
    @Override void InitAll() {
        //требуемый результат при начальном положении палки=-23grad
        dg_result[0]=dg_result[1]=dg_result[2]=-MAX_ROT;
        max_tr[0]=11;

        //для добавления в листы
        for (int i=0;i<2;i++) {
            // A value of -1 marks an empty slot. The drop handlers look for it, and check_is_ok
            // and vesyrotate skip it when summing.
            List1[i]=-1;
            List2[i]=-1;
            List3[i]=-1;
        }

        Sprite    Fon0=new Sprite(0,0,mTPackLib.get(0).get(BACK1_ID));  //фон

        // Each stick is placed so that its middle sits at x 239, 623 or 1000.
        palka1 = new Sprite (239-mTPackLib.get(0).get(PALKA_ID).getWidth()/2, 56, mTPackLib.get(0).get(PALKA_ID));
        palka2 = new Sprite (623-mTPackLib.get(0).get(PALKA_ID).getWidth()/2, 327, mTPackLib.get(0).get(PALKA_ID));
        palka3 = new Sprite (1000-mTPackLib.get(0).get(PALKA_ID).getWidth()/2, 67, mTPackLib.get(0).get(PALKA_ID));

        // The rotation pivot at (130, 3) on the stick texture is where the tilt turns around.
        palka1.setRotationCenter(130, 3);
        palka2.setRotationCenter(130, 3);
        palka3.setRotationCenter(130, 3);

        // Pans sit at stick-local x 5 and 257, centered on those points. The first pan of each
        // stick shows the target; the second takes the weights.
        shtuchka11 = new Sprite ( 5-mTPackLib.get(0).get(SHTUCHKA_ID).getWidth()/2, 31, mTPackLib.get(0).get(SHTUCHKA_ID));
        // Drop target for stick 1. On a release it takes the first held weight while the pan has
        // room, and returns true so the release is treated as handled here.
        shtuchka12 = new Sprite ( 257-mTPackLib.get(0).get(SHTUCHKA_ID).getWidth()/2, 31, mTPackLib.get(0).get(SHTUCHKA_ID)) {
            @Override public boolean onAreaTouched(final TouchEvent event, float pTouchAreaLocalX,float pTouchAreaLocalY) {
                for (int i=0;i<9;i++) {
                    // Only a finger release counts as a drop. Other actions fall through to return
                    // false.
                    if (event.isActionUp()) {
                        //если пальцем отжали (после задевания (&&))
                        if ( (vesy_is_down[i]) && (List1_size<2)) {
                            //отцепляем
                            if (vesy[i].hasParent())  {
                                // Reparenting makes the weight's position local to the pan, so it
                                // tilts and moves together with the stick.
                                vesy[i].detachSelf();
                                shtuchka12.attachChild(vesy[i]);
                            }

                            vesy[i].setScale(myscale);

                            //определяем крайнее пустое место и устанавливаем
                            int free_slot=0;
                            // Takes the lowest empty slot. Because List1_size < 2 was checked, a
                            // slot with -1 exists as long as the size stays in step with the
                            // slots.
                            for (int j=0;j<2;j++) {
                                if (List1[j]==-1) {
                                    free_slot=j;
                                    List1[j]=i;
                                    break;
                                }
                            }
                            // Slot 0 lands at local x 0 and slot 1 at 69*0.91 = 62.79, both at y
                            // 53, so two weights sit side by side.
                            vesy[i].setPosition( free_slot*69*myscale, 53 );
                            List1_size++;
                            vesy_is_down[i]=false;
                            // The target angle is recomputed before the win check, so the stick
                            // starts moving even on the drop that ends the level.
                            vesyrotate(0);
                            check_is_ok();
                            return true;
                        }
                    }
                }
                return false;
            }
        };

        shtuchka21 = new Sprite ( 5-mTPackLib.get(0).get(SHTUCHKA_ID).getWidth()/2, 31, mTPackLib.get(0).get(SHTUCHKA_ID));
        // Drop target for stick 2. It works like stick 1's pan but fills List2 and recomputes
        // rotation index 1.
        shtuchka22 = new Sprite ( 257-mTPackLib.get(0).get(SHTUCHKA_ID).getWidth()/2, 31, mTPackLib.get(0).get(SHTUCHKA_ID)) {
            @Override public boolean onAreaTouched(final TouchEvent event, float pTouchAreaLocalX,float pTouchAreaLocalY) {
                for (int i=0;i<9;i++) {
                    if (event.isActionUp()) {
                        //если пальцем отжали (после задевания (&&))
                        if ( (vesy_is_down[i]) && (List2_size<2)) {
                            //отцепляем
                            if (vesy[i].hasParent())  {
                                vesy[i].detachSelf();
                                shtuchka22.attachChild(vesy[i]);
                            }

                            vesy[i].setScale(myscale);

                            //определяем крайнее пустое место и устанавливаем
                            int free_slot=0;
                            for (int j=0;j<2;j++) {
                                if (List2[j]==-1) {
                                    free_slot=j;
                                    List2[j]=i;
                                    break;
                                }
                            }
                            vesy[i].setPosition( free_slot*69*myscale, 53 );
                            List2_size++;
                            vesy_is_down[i]=false;
                            vesyrotate(1);
                            check_is_ok();
                            return true;
                        }
                    }
                }
                return false;
            }
        };

        shtuchka31 = new Sprite ( 5-mTPackLib.get(0).get(SHTUCHKA_ID).getWidth()/2, 31, mTPackLib.get(0).get(SHTUCHKA_ID));
        // Drop target for stick 3. It works like stick 1's pan but fills List3 and recomputes
        // rotation index 2.
        shtuchka32 = new Sprite ( 257-mTPackLib.get(0).get(SHTUCHKA_ID).getWidth()/2, 31, mTPackLib.get(0).get(SHTUCHKA_ID)) {
            @Override public boolean onAreaTouched(final TouchEvent event, float pTouchAreaLocalX,float pTouchAreaLocalY) {
                for (int i=0;i<9;i++) {
                    if (event.isActionUp()) {
                        //если пальцем отжали (после задевания (&&))
                        if ( (vesy_is_down[i]) && (List3_size<2)) {
                            //отцепляем
                            if (vesy[i].hasParent())  {
                                vesy[i].detachSelf();
                                shtuchka32.attachChild(vesy[i]);
                            }

                            vesy[i].setScale(myscale);

                            //определяем крайнее пустое место и устанавливаем
                            int free_slot=0;
                            for (int j=0;j<2;j++) {
                                if (List3[j]==-1) {
                                    free_slot=j;
                                    List3[j]=i;
                                    break;
                                }
                            }
                            vesy[i].setPosition( free_slot*69*myscale, 53 );
                            List3_size++;
                            vesy_is_down[i]=false;
                            vesyrotate(2);
                            check_is_ok();
                            return true;
                        }
                    }
                }
                return false;
            }
        };

        // Pans pivot at (63, 15), so the counter-rotation in the timer keeps them upright around
        // their hanging point.
        shtuchka11.setRotationCenter(63, 15);
        shtuchka12.setRotationCenter(63, 15);

        shtuchka21.setRotationCenter(63, 15);
        shtuchka22.setRotationCenter(63, 15);

        shtuchka31.setRotationCenter(63, 15);
        shtuchka32.setRotationCenter(63, 15);

        //основной спрайт
        this.attachChild(Fon0);

        //прикрепление палок
        this.attachChild(palka1);
        this.attachChild(palka2);
        this.attachChild(palka3);

        //прикрепление шталков к палкам
        palka1.attachChild(shtuchka11);
        palka1.attachChild(shtuchka12);

        palka2.attachChild(shtuchka21);
        palka2.attachChild(shtuchka22);

        palka3.attachChild(shtuchka31);
        palka3.attachChild(shtuchka32);

        // Only the right-hand pans are registered as touch areas. The left pans only display the
        // target sprite.
        registerTouchArea(shtuchka12);
        registerTouchArea(shtuchka22);
        registerTouchArea(shtuchka32);

        // Each stick starts at -23 degrees and each pan at +23. Stick and pan rotations always add
        // up to 0, which keeps the pans level on screen.
        palka1.setRotation(-MAX_ROT);
        shtuchka11.setRotation(MAX_ROT);
        shtuchka12.setRotation(MAX_ROT);
        palka2.setRotation(-MAX_ROT);
        shtuchka21.setRotation(MAX_ROT);
        shtuchka22.setRotation(MAX_ROT);
        palka3.setRotation(-MAX_ROT);
        shtuchka31.setRotation(MAX_ROT);
        shtuchka32.setRotation(MAX_ROT);

        //заполнение массива id весов для рандома

        ves_id_arr[0]=VES1_ID;
        // Index k maps to the texture VES(k+1)_ID. A target index zad_ves therefore shows the
        // texture for zad_ves+1, and a weight value w uses index w-1.
        ves_id_arr[1]=VES2_ID;
        ves_id_arr[2]=VES3_ID;
        ves_id_arr[3]=VES4_ID;
        ves_id_arr[4]=VES5_ID;
        ves_id_arr[5]=VES6_ID;
        ves_id_arr[6]=VES7_ID;
        ves_id_arr[7]=VES8_ID;
        ves_id_arr[8]=VES9_ID;

        //случайный выбор трёх разных заданий (4..8)
        boolean is_used[]=new boolean[9];
        for (int i=0;i<9;i++) {
            is_used[i]=false;
        }
        // Redraws until it hits an unused index, so the three targets are always different. With
        // five possible values and three picks, the loop always ends.
        for (int i=0;i<3;i++) {
            boolean flag=false;
            while (flag==false) {

                // Math.round(random*4) gives 0..4, so rand is 4..8, which is within the 9 entries
                // of is_used.
                int rand=(int)(VESOV_NUM*2+Math.round( Math.random()*(VESOV_NUM*2) ) );
                if (is_used[rand]==false) {
                    is_used[rand]=true;
                    zad_ves[i]=(byte)rand;
                    flag=true;
                }
            }

        }

        //размещение заданий (127-getWidth() - для центрирования)

        zad_spr[0]=new Sprite ( (SHTUCHKA_WIDTH-mTPackLib.get(0).get(ves_id_arr[zad_ves[0]]).getWidth())/2, 53, mTPackLib.get(0).get( ves_id_arr[zad_ves[0]] ));
        // The horizontal offset (127 - texture width)/2 centers each target sprite across the pan.
        zad_spr[1]=new Sprite ( (SHTUCHKA_WIDTH-mTPackLib.get(0).get(ves_id_arr[zad_ves[1]]).getWidth())/2, 53, mTPackLib.get(0).get( ves_id_arr[zad_ves[1]] ));
        zad_spr[2]=new Sprite ( (SHTUCHKA_WIDTH-mTPackLib.get(0).get(ves_id_arr[zad_ves[2]]).getWidth())/2, 53, mTPackLib.get(0).get( ves_id_arr[zad_ves[2]] ));

        // Every case 4..8 and every rand 0..2 adds exactly two values, so after the loop
        // v_arr_size is always 6.
        int v_arr_size=0;

        //генерация весов

        for (int i=0;i<3;i++) {
            // Scaling around the bottom middle keeps the shrunk target sprite standing on the same
            // baseline.
            zad_spr[i].setScaleCenter(zad_spr[i].getTextureRegion().getWidth()/2,  zad_spr[i].getTextureRegion().getHeight());
            zad_spr[i].setScale(myscale);
            // Math.round(random*2) gives 0 with about 1/4 chance, 1 with 1/2 and 2 with 1/4.
            int rand=(int)Math.round( Math.random()*2 );

            //для каждого задания - пара весов с суммой zad_ves+1
            switch (zad_ves[i]) {
                // The target is 5, so the pair is 2+3 or 4+1. Both rand 1 and rand 2 pick 4+1.
                case 4:
                    if (rand==0) {
                        v_arr[v_arr_size]=2;
                        v_arr[v_arr_size+1]=3;
                        v_arr_size+=2;
                    } else if ( (rand==1) || (rand==2) ) {
                        v_arr[v_arr_size]=4;
                        v_arr[v_arr_size+1]=1;
                        v_arr_size+=2;
                    }
                    break;
                // The target is 6: 3+3, 5+1 or 4+2.
                case 5:
                    if (rand==0) {
                        v_arr[v_arr_size]=3;
                        v_arr[v_arr_size+1]=3;
                        v_arr_size+=2;
                    } else if (rand==1) {
                        v_arr[v_arr_size]=5;
                        v_arr[v_arr_size+1]=1;
                        v_arr_size+=2;
                    } else if (rand==2) {
                        v_arr[v_arr_size]=4;
                        v_arr[v_arr_size+1]=2;
                        v_arr_size+=2;
                    }
                    break;
                // The target is 7: 5+2, 6+1 or 4+3.
                case 6:
                    if (rand==0) {
                        v_arr[v_arr_size]=5;
                        v_arr[v_arr_size+1]=2;
                        v_arr_size+=2;
                    } else if (rand==1) {
                        v_arr[v_arr_size]=6;
                        v_arr[v_arr_size+1]=1;
                        v_arr_size+=2;
                    } else if (rand==2) {
                        v_arr[v_arr_size]=4;
                        v_arr[v_arr_size+1]=3;
                        v_arr_size+=2;
                    }
                    break;
                // The target is 8: 6+2, 4+4 or 3+5.
                case 7:
                    if (rand==0) {
                        v_arr[v_arr_size]=6;
                        v_arr[v_arr_size+1]=2;
                        v_arr_size+=2;
                    } else if (rand==1) {
                        v_arr[v_arr_size]=4;
                        v_arr[v_arr_size+1]=4;
                        v_arr_size+=2;
                    } else if (rand==2) {
                        v_arr[v_arr_size]=3;
                        v_arr[v_arr_size+1]=5;
                        v_arr_size+=2;
                    }
                    break;
                // The target is 9: 5+4, 6+3 or 2+7.
                case 8:
                    if (rand==0) {
                        v_arr[v_arr_size]=5;
                        v_arr[v_arr_size+1]=4;
                        v_arr_size+=2;
                    } else if (rand==1) {
                        v_arr[v_arr_size]=6;
                        v_arr[v_arr_size+1]=3;
                        v_arr_size+=2;
                    } else if (rand==2) {
                        v_arr[v_arr_size]=2;
                        v_arr[v_arr_size+1]=7;
                        v_arr_size+=2;
                    }
                    break;
            }
        }

        //перемешивание весов в v_arr
        for (int i=0;i<10;i++) {
            // Makes 10 random swaps among indexes 0..v_arr_size-1. When both picks are equal the
            // swap is skipped, so some rounds change nothing.
            int rand1=(int)Math.round( Math.random()*(v_arr_size-1) );
            int rand2=(int)Math.round( Math.random()*(v_arr_size-1) );
            if (rand1!=rand2) {
                int tmp1=v_arr[rand1];
                v_arr[rand1]=v_arr[rand2];
                v_arr[rand2]=tmp1;
            }
        }
        // With 6 weights, only vesy_is_down[0..5] can ever become true. The 9-step loops elsewhere
        // read vesy only after that flag, so they never index past this array.
        vesy=new Sprite[v_arr_size];
        //размещение перетаскиваемых весов
        for (int i=0;i<v_arr_size;i++) {
            // A copy of i is captured so each weight's handler passes its own index to vesy_touch.
            final int ii=i;
            // Home slots are 128 pixels apart starting at x 93, y 667. onSceneTouchEvent sends a
            // released weight back to this same spot.
            vesy[i] = new Sprite (i*128+93, 667, mTPackLib.get(0).get(ves_id_arr[v_arr[i]-1]) ) {
                @Override public boolean onAreaTouched(final TouchEvent event, float pTouchAreaLocalX,float pTouchAreaLocalY) {
                    return vesy_touch(ii,event,pTouchAreaLocalX,pTouchAreaLocalY);
                }
            };
            // Scaling from the bottom-left corner keeps the enlarged weight resting on its
            // baseline.
            vesy[i].setScaleCenter(0,vesy[i].getHeight());
            vesy[i].setScale(1.2f);
            attachChild(vesy[i]);

            registerTouchArea(vesy[i]);
        }

        // The target sprites hang on the left pans, so they tilt with the sticks but are never
        // touch areas.
        shtuchka11.attachChild(zad_spr[0]);
        shtuchka21.attachChild(zad_spr[1]);
        shtuchka31.attachChild(zad_spr[2]);

        // The scene listener handles dragging and releases that no pan took. Touch-area binding
        // keeps later events of a press tied to the area that got the press.
        this.setOnSceneTouchListener(this);
        this.setTouchAreaBindingEnabled(true);
        setOnSceneTouchListenerBindingEnabled(true);

        //плавный поворот палок - не более 1 градуса за шаг таймера
        final float cnFPS=1/60f;
        // Fires every 5/60 s, about 12 times a second.
        this.registerUpdateHandler(new TimerHandler( cnFPS*5,true, new ITimerCallback(){
            @Override public void onTimePassed(final TimerHandler pTimerHandler) {

                // Distance from each stick's current angle to its target. The clamp below limits
                // each step to 1 degree, so a full swing from -23 to +23 takes 46 ticks, about 3.8
                // s.
                float iter1=dg_result[0]-palka1.getRotation();
                float iter2=dg_result[1]-palka2.getRotation();
                float iter3=dg_result[2]-palka3.getRotation();
                //если относительная дистанция больше 1 og,то уменьшить ее
                if (iter1>1) iter1=1;
                if (iter1<-1) iter1=-1;

                g_tmp1=iter1;
                palka1.setRotation(palka1.getRotation()+iter1);
                // The pans turn by the opposite step so their sum with the stick stays 0 and they
                // hang level.
                shtuchka11.setRotation(shtuchka11.getRotation()-iter1);
                shtuchka12.setRotation(shtuchka12.getRotation()-iter1);

                if (iter2>1) iter2=1;
                if (iter2<-1) iter2=-1;
                palka2.setRotation(palka2.getRotation()+iter2);
                shtuchka21.setRotation(shtuchka21.getRotation()-iter2);
                shtuchka22.setRotation(shtuchka22.getRotation()-iter2);

                if (iter3>1) iter3=1;
                if (iter3<-1) iter3=-1;
                palka3.setRotation(palka3.getRotation()+iter3);
                shtuchka31.setRotation(shtuchka31.getRotation()-iter3);
                shtuchka32.setRotation(shtuchka32.getRotation()-iter3);
            }
        }) );

        //порядок спрайтов
        dSprite.add(zad_spr[0]);
        dSprite.add(zad_spr[1]);
        dSprite.add(zad_spr[2]);
        dSprite.add(palka1);
        dSprite.add(palka2);
        dSprite.add(palka3);
        dSprite.add(shtuchka11);
        dSprite.add(shtuchka12);
        dSprite.add(shtuchka21);
        dSprite.add(shtuchka22);
        dSprite.add(shtuchka31);
        dSprite.add(shtuchka32);
    }

    /**
     * Handles a press on weight ii. It pulls the weight off any pan, marks it as held, enlarges it
     * under the finger and rebalances the pan it left. It returns true only for a press.
     */
    boolean vesy_touch(int ii,final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY) {
        // After a win, weights can no longer be picked up.
        if (lev_compl) {
            return false;
        }

        //если тронули пальцем
        if (pSceneTouchEvent.isActionDown()) {

            //проигрываем звук
            Digits4kidsActivity.PlaySound(GfxAssets.SOUND_WOOD3,1);

            //отцепляем
            if (vesy[ii].hasParent()) {
                // Every weight has a parent, either the scene or a pan. Re-attaching to the scene
                // puts its position back in scene coordinates, which the drag code uses.
                vesy[ii].detachSelf();
                attachChild(vesy[ii]);
            }

            //убираем с листов
            // (ii) - это реальный номер элемента в массиве vesy
            int vesyrot=-1;
            // Scans all three pans, clears the slot holding ii and lowers that pan's size. vesyrot
            // remembers which pan needs its angle recomputed.
            for (int i=0;i<2;i++) {
                if (List1[i]==(ii) ) {
                    List1[i]=-1;
                    List1_size--;
                    vesyrot=0;
                }
                if (List2[i]==(ii) ) {
                    List2[i]=-1;
                    List2_size--;
                    vesyrot=1;
                }
                if (List3[i]==(ii) ) {
                    List3[i]=-1;
                    List3_size--;
                    vesyrot=2;
                }
            }

            // The held flag is what lets a pan accept this weight on release and lets the scene
            // listener drag it.
            vesy_is_down[ii]=true;
            vesy[ii].setScale(2);

            // Centers the doubled-size weight on the touch point.
            vesy[ii].setPosition(pSceneTouchEvent.getX()-vesy[ii].getWidth()/2f , pSceneTouchEvent.getY()-vesy[ii].getHeight()/2f);

            //пересчёт поворота весов, с которых сняли вес
            if (vesyrot>=0) vesyrotate(vesyrot);

            return true;
        } else return false;
    }

    /**
     * Plays a sound after each drop, then sums each right pan's weights. A pan holding one weight
     * that equals its target also matches.
     */
    void check_is_ok() {
        Digits4kidsActivity.PlaySound(GfxAssets.SOUND_METAL10,1);

        int comp1=0;
        int comp2=0;
        int comp3=0;

        //проверка весов
        for (int i=0;i<2;i++) {
            // Slot values index v_arr, which holds weight values. Index 3 holding value 4, for
            // example, adds 4.
            if (List1[i]>=0) comp1+=v_arr[List1[i]];
            if (List2[i]>=0) comp2+=v_arr[List2[i]];
            if (List3[i]>=0) comp3+=v_arr[List3[i]];
        }
        // Every target must equal zad_ves+1. For targets 5, 7 and 9, the pans must sum to 5, 7 and
        // 9.
        if ( (comp1==(zad_ves[0]+1) ) && (comp2==(zad_ves[1]+1)) && (comp3==(zad_ves[2]+1)) ) {
            //следующий уровень
            lev_compl=true;

            // Setting lev_compl first blocks further picking up or dragging of weights.
            ramka_success();
        }
    }

    //музыка уровня
    @Override public void Loaded() {
        // Runs the parent's loading steps first, then switches the level's music.
        super.Loaded();
        Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_TEMPLE);
    }

    /**
     * Turns a pan's weight sum into a target angle for its stick in dg_result. Each unit of
     * imbalance is worth 23/9 degrees, so a difference of 9 reaches the 23-degree limit.
     */
    void vesyrotate(int pan_idx) {
        int t1[]=new int[2];
        int zad_ves_tmp;
        //-23...23=46 градусов, 46/18=2.5555..

        if (pan_idx==0) {t1=List1;zad_ves_tmp=zad_ves[0]+1;}
        else if (pan_idx==1) {t1=List2;zad_ves_tmp=zad_ves[1]+1;}
        else if (pan_idx==2) {t1=List3;zad_ves_tmp=zad_ves[2]+1;}
        else zad_ves_tmp=0;

        //result=-1, если на шталике нет весов
        int result=-1; boolean first=false;
        //суммирование значений шталиков =result
        for (int i=0;i<2;i++) {
            // The sum stays -1 while the pan is empty and becomes the plain sum once any slot is
            // filled, so an empty pan can be told apart from a real sum.
            if (t1[i]>=0) {
                if (first==false) { result=0; first=true;}
                result+=v_arr[t1[i]];
            }
        }
        // An empty pan falls back to -23. Otherwise, for a target of 7, a sum of 9 gives +5.11
        // degrees, 7 gives 0 (level) and 5 gives -5.11.
        float dg=-MAX_ROT;
        //вычисление поворота (только если шталики заняты,иначе -23- это назад)
        if (result>=0) {dg=2.5555555f * ( (float)result-zad_ves_tmp );}
        dg_result[pan_idx]=dg;
    }

    /**
     * Gets scene touches not taken by a touch area. It drags the held weight on move, and on
     * release it returns the weight to its home slot.
     */
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        if (lev_compl) {
            return false;
        }
        // Only a weight marked as held by vesy_touch reacts here.
        for (int j=0;j<9;j++) {
            if ( (pSceneTouchEvent.isActionUp()) && (vesy_is_down[j]) ) {
                // Same home position and scale the weight was given in InitAll.
                vesy[j].setPosition( j*128+93, 667 );
                vesy[j].setScale(1.2f);
                vesy_is_down[j]=false;
                Digits4kidsActivity.PlaySound(GfxAssets.SOUND_WOOD4,1);
                // Returns after the first released weight, because only one weight can be put back
                // per release.
                return false;
            } else if ( (pSceneTouchEvent.isActionMove()) && (vesy_is_down[j]) ) {
                // Keeps the weight centered under the finger on each move event.
                vesy[j].setPosition ( pSceneTouchEvent.getX()-vesy[j].getWidth()/2f , pSceneTouchEvent.getY()-vesy[j].getHeight()/2f );
            }
        }
        return false;
    }
}

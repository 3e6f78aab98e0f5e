#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_time;
// Melt: columns slide down by a wavy amount that grows with time.
void main() {
	vec2 uv = v_texCoords;
	uv.y -= u_time * 0.05 * (0.5 + 0.5 * sin(uv.x * 40.0));
	gl_FragColor = v_color * texture2D(u_texture, uv);
}
